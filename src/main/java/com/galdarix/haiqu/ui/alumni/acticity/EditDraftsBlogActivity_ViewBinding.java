/*
 * Binds EditDraftsBlogActivity's five view fields and sends clicks on the notice, topic,
 * permissions and picture rows to its onViewClicked, which switches on the view id. References to
 * the four clickable views are kept so unbind can detach their listeners after clearing the
 * fields. A second unbind throws.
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

public class EditDraftsBlogActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the bindings as already cleared.
   */
  private EditDraftsBlogActivity target;

  private View view7f08013e;

  private View view7f080145;

  private View view7f080140;

  private View view7f080141;

  @UiThread
  public EditDraftsBlogActivity_ViewBinding(EditDraftsBlogActivity target) {
    // The decor view is the search root, so this works only after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDraftsBlogActivity_ViewBinding(final EditDraftsBlogActivity target, View source) {
    this.target = target;

    View view;
    // etContent must be a MentionEditText in the layout, or binding fails with an exception naming
    // the field.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvCurLength = Utils.findRequiredViewAsType(source, R.id.tv_current_length, "field 'tvCurLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
    view7f08013e = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // opens the friend screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "method 'onViewClicked'");
    view7f080145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permissions, "method 'onViewClicked'");
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picture, "method 'onViewClicked'");
    view7f080141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDraftsBlogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvAddress = null;
    target.tvPermissions = null;
    target.recycler = null;
    target.tvCurLength = null;

    // Removing each listener before nulling its field stops the views from holding the activity
    // through the anonymous listeners.
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f080145.setOnClickListener(null);
    view7f080145 = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
  }
}
