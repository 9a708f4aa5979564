/*
 * Compresses a picture with Luban into a cache directory and passes Luban's start, success and
 * error callbacks on to the app's own OnCompressListener. The public compress fixes the skip
 * threshold at 100, and getPath picks the output directory from the current storage state.
 * deleteCache separately clears the picture selector's cache files, but only after storage
 * permission is granted at runtime.
 */
package com.galdarix.haiqu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.galdarix.haiqu.listener.OnCompressListener;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import top.zibin.luban.Luban;

public class PictureCompressUtil {
    /**
     * 图片压缩
     */
    public static void compress(Context context, File file, @NonNull final OnCompressListener listener) {
        // 100 is Luban's ignoreBy threshold in kilobytes; files not above it are handed back
        // without being compressed.
        compress(context, file, 100, listener);
    }
    private static void compress(Context context, File file, int ignoreSize, @NonNull final OnCompressListener listener) {
        Luban.with(context)
                .load(file)
                .ignoreBy(ignoreSize)
                .setTargetDir(getPath(context))
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }
                    @Override
                    public void onSuccess(File file) {
                        listener.onSuccess(file);
                    }
                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                }).launch();
    }

    private static String getPath(Context context) {
        String path;
        // Internal cache is used when external storage isn't mounted and is removable. Otherwise
        // the external cache is used, falling back to internal cache when getExternalCacheDir
        // returns null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            path = context.getCacheDir().getPath();
        } else {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir == null) {
                path = context.getCacheDir().getPath();
            } else {
                path = externalCacheDir.getPath();
            }
        }
        return path;
    }
    public static void deleteCache(final Activity activity) {
        // Cache files are deleted only when WRITE_EXTERNAL_STORAGE is granted; a denial or an
        // error from the request does nothing.
        new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {}
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(activity);
                }
            }
            @Override
            public void onError(Throwable e) {}
            @Override
            public void onComplete() {}
        });
    }

}
