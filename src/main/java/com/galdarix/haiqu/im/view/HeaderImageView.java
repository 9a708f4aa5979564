/*
 * Avatar image view that adds nothing to AppCompatImageView; each constructor forwards to the
 * matching superclass one, so it works from code or XML.
 */
package com.galdarix.haiqu.im.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/***
 * 头像ImageView
 */
public class HeaderImageView extends AppCompatImageView {
    public HeaderImageView(Context context) {
        super(context);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
