/*
 * Connects ActivityActivity's views to its fields once, after its layout exists. Clicks on the
 * date, selection and row views all go to the single onViewClicked method, which tells them apart
 * by the view it receives. Every view that gets a listener is also kept in a field of this binder,
 * because unbind needs those views to detach the listeners while the activity's own fields are
 * being set to null. The binder is one-shot: after unbind it holds no target and cannot bind
 * again.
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
import com.galdarix.haiqu.widget.mentionedittext.edit.MentionEditText;

/**
 * Binds ActivityActivity's views by id and sends clicks on nine views to onViewClicked. unbind
 * undoes both, and a second unbind throws.
 */
public class ActivityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; that null is what marks the bindings
     * as cleared.
     */
    private ActivityActivity target;

    /**
     * Views that carry a click listener, kept only so unbind can remove it; four of them are also
     * stored in target fields, and the five row containers are stored only here.
     */
    private View llPermissionsView;
    private View llTopicView;
    private View llNoticeView;
    private View llLocationView;
    private View llPictureView;
    private View tvStartDateView;
    private View tvEndDateView;
    private View tvMultiSelectionView;
    private View tvSingleSelectionView;

    @UiThread
    public ActivityActivity_ViewBinding(ActivityActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root in which every id is searched; the other constructor passes the window's
     * decor view.
     */
    @UiThread
    public ActivityActivity_ViewBinding(final ActivityActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, or a listener alone.
        View view;
        // A missing id or a view of another type throws with the quoted description.
        target.tvPermissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tvPermissions'", TextView.class);
        target.et_hdTitle = Utils.findRequiredViewAsType(source, R.id.et_hdTitle, "field 'et_hdTitle'", EditText.class);
        target.et_hdContent = Utils.findRequiredViewAsType(source, R.id.et_hdContent, "field 'et_hdContent'", MentionEditText.class);
        // Found untyped first so the same instance can be cast into the field and also get the
        // listener; the description names both uses so an error points at either one.
        view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
        target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        tvStartDateView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onViewClicked can switch on its id.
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
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.etMaxNum = Utils.findRequiredViewAsType(source, R.id.et_max_num, "field 'etMaxNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_single_selection, "field 'tvSingleSelection' and method 'onViewClicked'");
        target.tvSingleSelection = Utils.castView(view, R.id.tv_single_selection, "field 'tvSingleSelection'", TextView.class);
        tvSingleSelectionView = view;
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
        // recyclerView is bound as a field only, with no click listener.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The row containers are bound for clicks only and have no field on the target, so only
        // this binder holds them.
        view = Utils.findRequiredView(source, R.id.ll_permissions, "method 'onViewClicked'");
        llPermissionsView = view;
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
        view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onViewClicked'");
        llNoticeView = view;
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
        view = Utils.findRequiredView(source, R.id.ll_picture, "method 'onViewClicked'");
        llPictureView = view;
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
        ActivityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        // Fields are nulled in the same set the constructor filled; activity code that runs after
        // unbind sees null views.
        target.tvPermissions = null;
        target.et_hdTitle = null;
        target.et_hdContent = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tvAddress = null;
        target.etMaxNum = null;
        target.tvSingleSelection = null;
        target.tvMultiSelection = null;
        target.recyclerView = null;

        // Each listener holds the target, so it is removed to drop that reference.
        llPermissionsView.setOnClickListener(null);
        llPermissionsView = null;
        llTopicView.setOnClickListener(null);
        llTopicView = null;
        llNoticeView.setOnClickListener(null);
        llNoticeView = null;
        llLocationView.setOnClickListener(null);
        llLocationView = null;
        llPictureView.setOnClickListener(null);
        llPictureView = null;
        // The order of removal does not matter; each stored view is non-null here because the
        // constructor throws rather than leave one unset.
        tvStartDateView.setOnClickListener(null);
        tvStartDateView = null;
        tvEndDateView.setOnClickListener(null);
        tvEndDateView = null;
        tvMultiSelectionView.setOnClickListener(null);
        tvMultiSelectionView = null;
        tvSingleSelectionView.setOnClickListener(null);
        tvSingleSelectionView = null;
    }
}
