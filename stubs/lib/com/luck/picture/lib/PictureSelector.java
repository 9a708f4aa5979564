/* Replacement for the PictureSelector 2.x library (not served here): opens the picker (PictureSelectorActivity), the
 * camera, or the external preview (PicturePreviewActivity), and reads the picked media back from the result Intent. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The device's media of the given kind (PictureMimeType.ofAll / ofImage / ofVideo / ofAudio) to pick from. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** Takes a picture (or a video, for ofVideo) with the device's camera app. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(activity, 0, false).themeStyle(themeStyleId);
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    /** Shows the file in the device's player, through its MediaStore entry where it has one. */
    private void view(String path, String type, Uri collection) {
        Uri uri = Uri.fromFile(new File(path));
        Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
            }
            cursor.close();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** The media picked in PictureSelectorActivity; empty when there is none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = null;
        if (data != null) {
            result = data.getParcelableArrayListExtra(EXTRA_RESULT);
        }
        return result != null ? result : new ArrayList<LocalMedia>();
    }
}
