/*
 * Connects EditForwardBlogActivity's layout views to its fields and click handler, and undoes that
 * connection. The constructor finds each required view by id, cast to the field's type. It sends
 * clicks on five views to the single onViewClicked, which tells them apart by view id. unbind
 * clears the fields and listeners and may run only once per binding.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class EditForwardBlogActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private EditForwardBlogActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewNotice;
    private View viewTopic;
    private View viewPermissions;
    private View viewPicture;
    private View viewDel;

    @UiThread
    public EditForwardBlogActivity_ViewBinding(EditForwardBlogActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditForwardBlogActivity_ViewBinding(final EditForwardBlogActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // text names the field in that error.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'",
                AppCompatEditText.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'",
                ImageView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'",
                ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'",
                TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'",
                TextView.class);
        target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'",
                RelativeLayout.class);
        target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'",
                TextView.class);
        target.tvCurLength = Utils.findRequiredViewAsType(source, R.id.tv_current_length, "field 'tvCurLength'",
                TextView.class);

        viewNotice = Utils.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
        // A DebouncingOnClickListener ignores repeated clicks in quick succession, so one tap
        // starts only one picker.
        viewNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewTopic = Utils.findRequiredView(source, R.id.ll_topic, "method 'onViewClicked'");
        viewTopic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewPermissions = Utils.findRequiredView(source, R.id.ll_permissions, "method 'onViewClicked'");
        viewPermissions.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewPicture = Utils.findRequiredView(source, R.id.ll_picture, "method 'onViewClicked'");
        viewPicture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        viewDel = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
        viewDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditForwardBlogActivity target = this.target;
        // A second call throws instead of clearing the same bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.ivPic = null;
        target.ivImage = null;
        target.tvAuthor = null;
        target.tvContent = null;
        target.rlImage = null;
        target.tvPermissions = null;
        target.tvCurLength = null;

        // Removing the listeners drops the views' references to the activity before the fields are
        // nulled.
        viewNotice.setOnClickListener(null);
        viewNotice = null;
        viewTopic.setOnClickListener(null);
        viewTopic = null;
        viewPermissions.setOnClickListener(null);
        viewPermissions = null;
        viewPicture.setOnClickListener(null);
        viewPicture = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
    }
}
