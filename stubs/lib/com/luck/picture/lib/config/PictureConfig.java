/* Replacement for the PictureSelector 2.x library (not served here): the request code and modes its callers use. */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** The request code the app passes to forResult and checks in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** What PictureMimeType.isPictureType answers for a video. */
    public static final int TYPE_VIDEO = 2;

    private PictureConfig() {
    }
}
