/*
 * Connects TextStateActivity to its layout: the five annotated fields are filled from the source
 * view, and the five clickable rows each forward clicks to onViewClicked. Each click row is kept
 * in a field so that unbind can remove its listener and clear the references. unbind works once; a
 * second call throws.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.mentionedittext.edit.MentionEditText;

public class TextStateActivity_ViewBinding implements Unbinder {
  private TextStateActivity target;

  private View view2131231038;

  private View view2131231045;

  private View view2131231040;

  private View view2131231041;

  private View view2131231022;

  /**
   * Uses the window's decor view as the root for all lookups, so the activity's content view must
   * already be set.
   */
  @UiThread
  public TextStateActivity_ViewBinding(TextStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextStateActivity_ViewBinding(final TextStateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails here when an id is missing from the layout or the view is of
    // another type. The quoted text names the field in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvCurLength = Utils.findRequiredViewAsType(source, R.id.tv_current_length, "field 'tvCurLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
    view2131231038 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap does not open the same child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "method 'onViewClicked'");
    view2131231045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permissions, "method 'onViewClicked'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picture, "method 'onViewClicked'");
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    view2131231022 = view;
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
    TextStateActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of running the clean-up
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvAddress = null;
    target.tvPermissions = null;
    target.recycler = null;
    target.tvCurLength = null;

    // Each listener is removed before its view reference is dropped, so the rows no longer call
    // back into the activity after unbinding.
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
  }
}
