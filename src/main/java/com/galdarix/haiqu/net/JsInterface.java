/*
 * Declares a single callback, doSomethingInAndroid, with no arguments or result.
 */
package com.galdarix.haiqu.net;

public interface JsInterface {
    void doSomethingInAndroid();
}
