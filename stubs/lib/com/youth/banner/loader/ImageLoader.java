/* Replacement for the youth Banner 1.x library (not served here): loads one banner image into its ImageView
 * (the app's GlideImageLoader extends it). */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
