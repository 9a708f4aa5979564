/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): the engine's file layout; a widget's
 * files lie under the app's files dir, widget/<name>/ (root set by APICloud.initialize). */
package com.uzmap.pkg.uzapp;

import android.content.Context;

import java.io.File;

public class UZFileSystem {

    private static UZFileSystem instance;

    private final File root;

    private UZFileSystem(File root) {
        this.root = root;
    }

    public static synchronized void init(Context context) {
        instance = new UZFileSystem(new File(context.getFilesDir(), "widget"));
    }

    public static synchronized UZFileSystem get() {
        if (instance == null) {
            throw new IllegalStateException("APICloud.initialize(Context) has not been called");
        }
        return instance;
    }

    public String getWidgetRootPath(String widgetName) {
        return new File(root, widgetName).getAbsolutePath() + File.separator;
    }
}
