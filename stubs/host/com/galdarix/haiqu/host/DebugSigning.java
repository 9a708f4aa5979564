/* Host stand-in (test only): the app as installed on a phone carries a signing certificate; under
 * Robolectric its package has none, so this gives it a made-up debug certificate. It is not the key any
 * licence check expects: the SDK's app-signature check (TokenFactory.initialize) still refuses. */
package com.galdarix.haiqu.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.nio.charset.Charset;

public final class DebugSigning {

    private DebugSigning() {
    }

    public static void apply(Context context) {
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        if (info != null && info.signatures == null) {
            info.signatures = new Signature[] {new Signature("debug certificate of the test host".getBytes(Charset.forName("UTF-8")))};
        }
    }
}
