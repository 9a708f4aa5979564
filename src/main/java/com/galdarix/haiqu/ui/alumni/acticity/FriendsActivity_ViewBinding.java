/*
 * Connects FriendsActivity's annotated fields to views in its layout and sends clicks on tv_ad1 to
 * onViewClicked; unbind reverses both. The one-argument constructor searches the window's decor
 * view, so the content view must already be set when it runs. Each lookup throws if the id is
 * missing or the view has the wrong type, and the quoted field name appears in the message.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.PullRecyclerView.PullRecyclerView;

public class FriendsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private FriendsActivity target;

    /**
     * Kept so that unbind can detach the click listener from this exact view.
     */
    private View tvAd1ClickView;

    @UiThread
    public FriendsActivity_ViewBinding(FriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
        this.target = target;

        View view;
        target.vBack = Utils.findRequiredViewAsType(source, R.id.v_back, "field 'vBack'", ImageView.class);
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        // Found first as a plain View because it serves both as the field and as the click source,
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_ad1, "field 'tvAd1' and method 'onViewClicked'");
        target.tvAd1 = Utils.castView(view, R.id.tv_ad1, "field 'tvAd1'", TextView.class);
        tvAd1ClickView = view;
        // The debouncing listener stops rapid repeat taps from each reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler_view, "field 'mPullRecyclerView'", PullRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsActivity target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBack = null;
        target.ivBack = null;
        target.tvAd1 = null;
        target.tvTitle = null;
        target.tvAd = null;
        target.etSearch = null;
        target.tvData = null;
        target.mPullRecyclerView = null;

        // Removing the listener stops the view from keeping a reference to the activity.
        tvAd1ClickView.setOnClickListener(null);
        tvAd1ClickView = null;
    }
}
