/*
 * Starts the camera or the gallery picker for a result and turns a returned picture Uri into a
 * file path. A camera capture is written to a MediaStore row created beforehand, whose Uri is kept
 * in a static field for the caller to read once the result arrives. getImageAbsolutePath
 * dispatches on the Uri's kind: a document Uri by its provider authority, a content Uri by
 * querying its data column, and a file Uri by its path.
 */
package com.galdarix.haiqu.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Takes a photo or picks a picture (results come back under GET_IMAGE_BY_CAMERA / GET_IMAGE_FROM_PHONE),
 * and turns a picture's Uri into a file path.
 */
public class PhotoTool {

    /**
     * The caller's onActivityResult tells the two flows apart by these request codes.
     */
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;

    /**
     * Where the last photo asked of the camera is written.
     */
    public static Uri imageUriFromCamera;

    public static void openCameraImage(Activity activity) {
        // The Uri is kept statically because a capture with EXTRA_OUTPUT writes the picture to
        // that Uri rather than in the result intent, and each call replaces the previous one.
        imageUriFromCamera = createImagePathUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    public static void openLocalImage(Activity activity) {
        activity.startActivityForResult(localImageIntent(), GET_IMAGE_FROM_PHONE);
    }

    /**
     * With a Fragment, the result comes back to that fragment's onActivityResult.
     */
    public static void openLocalImage(Fragment fragment) {
        fragment.startActivityForResult(localImageIntent(), GET_IMAGE_FROM_PHONE);
    }

    private static Intent localImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK over the external images table, limited to image types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private static Uri createImagePathUri(Context context) {
        ContentValues values = new ContentValues();
        // The display name is made from the current time in milliseconds, for example
        // IMG_1700000000000.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert creates the MediaStore row the camera writes to, and can return null when the
        // provider refuses it.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The file path of a file:, content: or document Uri; null when it has none.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // Document Uris exist from KitKat on and need their own handling, because querying them
        // for the data column does not give a path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                // directory plus "/DCIM/a.jpg"; ids on other volumes fall through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                long id;
                try {
                    // Download document ids are expected to be numeric; any other id gives null.
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                // The id is appended to the public downloads table, and that row's data column is
                // read.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // The prefix picks the table, so "image:42" reads row _id 42 of the images table;
                // an unknown prefix leaves contentUri null, which makes getDataColumn return null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri, such as one from the gallery picker, is queried directly.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row the query returns, or null when there is no row, the
     * Uri is null or the query fails.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            // Any failure, such as a missing permission or column, is printed and ends in null.
            e.printStackTrace();
        } finally {
            // Closing in finally covers every path, including the return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
