/* Replacement for the PictureSelector 2.x library's RxPermissions (not served here): the same as
 * com.tbruyelle.rxpermissions2.RxPermissions, which it extends. */
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {

    public RxPermissions(Activity activity) {
        super(activity);
    }
}
