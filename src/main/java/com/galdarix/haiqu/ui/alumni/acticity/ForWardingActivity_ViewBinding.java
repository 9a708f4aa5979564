/*
 * Connects ForWardingActivity's view fields and its onViewClicked handler to the inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id, assigns it to the
 * activity's field and fails if a required view is absent. Five clickable views get debounced
 * listeners that forward to onViewClicked, and they are kept here so they can be detached later.
 * unbind may run only once; it nulls the activity fields, removes the listeners and throws on a
 * second call.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class ForWardingActivity_ViewBinding implements Unbinder {
  private ForWardingActivity target;

  /**
   * Kept only so unbind can remove the click listeners. ll_permissions and iv_del have no field on
   * the activity, so these references are their only handles.
   */
  private View llPictureView;

  private View llNoticeView;

  private View llTopicView;

  private View llPermissionsView;

  private View ivDelView;

  @UiThread
  public ForWardingActivity_ViewBinding(ForWardingActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForWardingActivity_ViewBinding(final ForWardingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", AppCompatEditText.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_picture, "field 'llPicture' and method 'onViewClicked'");
    target.llPicture = Utils.castView(view, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
    llPictureView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not launch the
    // same picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onViewClicked'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "field 'llTopic' and method 'onViewClicked'");
    target.llTopic = Utils.castView(view, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    llTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurLength = Utils.findRequiredViewAsType(source, R.id.tv_current_length, "field 'tvCurLength'", TextView.class);
    // ll_permissions is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_permissions, "method 'onViewClicked'");
    llPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForWardingActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ivPic = null;
    target.ivImage = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.llPicture = null;
    target.rlImage = null;
    target.tvPermissions = null;
    target.llNotice = null;
    target.llTopic = null;
    target.tvCurLength = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    llPictureView.setOnClickListener(null);
    llPictureView = null;
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    llTopicView.setOnClickListener(null);
    llTopicView = null;
    llPermissionsView.setOnClickListener(null);
    llPermissionsView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
