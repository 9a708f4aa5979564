/*
 * Callbacks for a task's start, its resulting File, or the Throwable it failed with.
 */
package com.galdarix.haiqu.listener;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
