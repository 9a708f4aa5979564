/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): engine start-up; here it only sets up the
 * widget file layout. */
package com.uzmap.pkg.openapi;

import android.content.Context;

import com.uzmap.pkg.uzapp.UZFileSystem;

public class APICloud {

    public static void initialize(Context context) {
        UZFileSystem.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
