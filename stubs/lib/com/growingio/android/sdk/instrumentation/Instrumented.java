/* Stand-in for the GrowingIO analytics agent (com.growingio.android.sdk, a host, not served here): the
 * marker its build plugin puts on instrumented methods and types. */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Instrumented {
}
