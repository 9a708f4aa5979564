/* Host stand-in (test only): HotWaterApp as installed on a phone, i.e. with a signing certificate on its
 * package (DebugSigning) before HotWaterApp.onCreate hands the context to the BLE SDK's registerApp. Use it
 * with @Config(application = SignedHotWaterApp.class) where HotWaterApp must start under Robolectric. The
 * SDK's app-signature check still refuses this certificate. */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.base.HotWaterApp;

public class SignedHotWaterApp extends HotWaterApp {

    @Override
    public void onCreate() {
        DebugSigning.apply(this);
        super.onCreate();
    }
}
