/*
 * Wires the vote screen's views into the fields of a VoteActivity and routes nine clickable views
 * to the activity's single onViewClicked handler, using ButterKnife. The constructor looks each
 * view up by id under a root view, assigns the typed fields and attaches debouncing click
 * listeners. It also keeps its own references to the clickable views. unbind later uses those
 * references to clear the activity's fields and detach every listener. The object is single-use:
 * after unbind the target is gone and a second call fails.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.VoteOptionLinearLayout;
import com.galdarix.haiqu.widget.mentionedittext.edit.MentionEditText;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  /**
   * Kept only so unbind can remove the click listener from each clickable view; the listeners
   * capture the target activity.
   */
  private View tvStartDateView;
  private View tvEndDateView;
  private View tvMultiSelectionView;
  private View tvSingleSelectionView;
  /**
   * The ll_* containers have no field on the activity, so these references are the only handle on
   * them.
   */
  private View llNoticeView;
  private View llTopicView;
  private View llPermissionsView;
  private View llPictureView;
  private View llLocationView;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    // Uses the window's decor view as the search root, so the whole window hierarchy is searched.
    // The activity's content view must already be set, or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast into the target field where there is
    // one, remembered for unbind, then given a listener.
    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MentionEditText.class);
    target.etMaxNum = Utils.findRequiredViewAsType(source, R.id.et_max_num, "field 'etMaxNum'", EditText.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", VoteOptionLinearLayout.class);
    // The description string appears only in the error raised when the id is missing, naming both
    // the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views call the same method, so onViewClicked must tell them apart by
        // the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multi_selection, "field 'tvMultiSelection' and method 'onViewClicked'");
    target.tvMultiSelection = Utils.castView(view, R.id.tv_multi_selection, "field 'tvMultiSelection'", TextView.class);
    tvMultiSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single_selection, "field 'tvSingleSelection' and method 'onViewClicked'");
    target.tvSingleSelection = Utils.castView(view, R.id.tv_single_selection, "field 'tvSingleSelection'", TextView.class);
    tvSingleSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This container is bound for its click only; no activity field is set, so the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topic, "method 'onViewClicked'");
    llTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permissions, "method 'onViewClicked'");
    llPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picture, "method 'onViewClicked'");
    llPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    llLocationView = view;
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
    VoteActivity target = this.target;
    // target is nulled before anything else, so a repeated unbind hits this check and throws
    // instead of touching the detached views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.etMaxNum = null;
    target.llOption = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvMultiSelection = null;
    target.tvSingleSelection = null;
    target.tvPermissions = null;
    target.recyclerView = null;
    target.tvAddress = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the activity and would keep it reachable through the view.
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvMultiSelectionView.setOnClickListener(null);
    tvMultiSelectionView = null;
    tvSingleSelectionView.setOnClickListener(null);
    tvSingleSelectionView = null;
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    llTopicView.setOnClickListener(null);
    llTopicView = null;
    llPermissionsView.setOnClickListener(null);
    llPermissionsView = null;
    llPictureView.setOnClickListener(null);
    llPictureView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
