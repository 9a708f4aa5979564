/*
 * Single callback signalling that commenting on a blog finished successfully.
 */
package com.galdarix.haiqu.ui.alumni.Interface;

public interface CommentBlogListener {

    void onSuccess();
}
