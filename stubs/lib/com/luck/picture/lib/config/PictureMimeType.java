/* Replacement for the PictureSelector 2.x library (not served here): the media kinds (all, image, video, audio) and
 * the mapping from a MIME type such as "video/mp4" to a kind. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** 1 for a picture, 2 for a video, 3 for audio (a missing or unknown type counts as a picture). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) return ofVideo();
            if (pictureType.startsWith("audio")) return ofAudio();
        }
        return ofImage();
    }

    /** The same kinds as pictureToVideo: compare with PictureConfig.TYPE_VIDEO. */
    public static int isPictureType(String pictureType) {
        return pictureToVideo(pictureType);
    }
}
