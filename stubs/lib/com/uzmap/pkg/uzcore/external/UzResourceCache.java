/* Stand-in for the APICloud engine (com.uzmap.pkg, a host, not rebuilt here): drawables loaded from files, kept by
 * path. */
package com.uzmap.pkg.uzcore.external;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class UzResourceCache {

    private static UzResourceCache instance;

    private final Map<String, Drawable.ConstantState> cache = new HashMap<>();

    public static synchronized UzResourceCache get() {
        if (instance == null) {
            instance = new UzResourceCache();
        }
        return instance;
    }

    public synchronized Drawable getDrawable(String path, Context context) {
        Drawable.ConstantState state = cache.get(path);
        if (state == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return null;
            }
            state = new BitmapDrawable(context.getResources(), bitmap).getConstantState();
            cache.put(path, state);
        }
        return state.newDrawable(context.getResources());
    }
}
