/*
 * Connects MyFragment to its inflated layout. The constructor looks up eight display views and
 * writes them into the fragment's fields, then attaches a click listener to twelve rows that
 * forwards each click to MyFragment.onViewClicked. The row views are also kept in this object's
 * own fields so that unbind can detach their listeners. unbind undoes all of this and may run only
 * once for each binding.
 */
package com.galdarix.haiqu.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, where a null value marks the binding as
     * already released.
     */
    private MyFragment target;

    /**
     * Each row view is kept only so unbind can remove its listener and drop the reference.
     */
    private View viewJifen;
    private View viewZhangdan;
    private View viewXizaoquan;
    private View viewBangzhu;
    private View viewGuzhang;
    private View viewShezhi;
    private View viewLinearLayout;
    private View viewDraftBox;
    private View viewActive;
    private View viewFollowCount;
    private View viewFansCount;
    private View viewFeelingCount;

    /**
     * The lookups fail when the layout lacks an id, and the quoted description names the field or
     * method in the error. Display fields are assigned before any listener is attached.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_Num, "field 'tvUserNum'", TextView.class);
        target.ivCrownVip = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrownVip'", ImageView.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.headportrait, "field 'ivHead'", CircleImageView.class);
        target.tvFollowCnt = Utils.findRequiredViewAsType(source, R.id.tv_follow_cnt, "field 'tvFollowCnt'", TextView.class);
        target.tvFansCnt = Utils.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'tvFansCnt'", TextView.class);
        target.tvBlogCnt = Utils.findRequiredViewAsType(source, R.id.tv_blog_cnt, "field 'tvBlogCnt'", TextView.class);
        viewJifen = Utils.findRequiredView(source, R.id.rl_jifen, "method 'onViewClicked'");
        // The debouncing listener drops taps that arrive too close together, so one quick double
        // tap cannot start the same screen twice. The clicked view is passed on so the id switch
        // in onViewClicked picks the branch.
        viewJifen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewZhangdan = Utils.findRequiredView(source, R.id.rl_zhangdan, "method 'onViewClicked'");
        viewZhangdan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewXizaoquan = Utils.findRequiredView(source, R.id.rl_xizaoquan, "method 'onViewClicked'");
        viewXizaoquan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewBangzhu = Utils.findRequiredView(source, R.id.rl_bangzhu, "method 'onViewClicked'");
        viewBangzhu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewGuzhang = Utils.findRequiredView(source, R.id.rl_guzhang, "method 'onViewClicked'");
        viewGuzhang.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewShezhi = Utils.findRequiredView(source, R.id.rl_shezhi, "method 'onViewClicked'");
        viewShezhi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The header container is bound to the same handler, which routes it to
        // goUserInfoActivity.
        viewLinearLayout = Utils.findRequiredView(source, R.id.linearLayout, "method 'onViewClicked'");
        viewLinearLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewDraftBox = Utils.findRequiredView(source, R.id.rl_draft_box, "method 'onViewClicked'");
        viewDraftBox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewActive = Utils.findRequiredView(source, R.id.rl_active, "method 'onViewClicked'");
        viewActive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewFollowCount = Utils.findRequiredView(source, R.id.ll_follow_count, "method 'onViewClicked'");
        viewFollowCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewFansCount = Utils.findRequiredView(source, R.id.ll_fans_count, "method 'onViewClicked'");
        viewFansCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last of the twelve rows; each one is bound identically and differs only by id and field.
        viewFeelingCount = Utils.findRequiredView(source, R.id.ll_feeling_count, "method 'onViewClicked'");
        viewFeelingCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Releases the binding. Subclasses that override it must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a second call reaches the exception above instead of
        // touching released views.
        this.target = null;

        // After this the fragment's view fields are null, so code in MyFragment must not use them
        // until the fragment is bound again.
        target.tvUserName = null;
        target.tvUserNum = null;
        target.ivCrownVip = null;
        target.tvPoints = null;
        target.ivHead = null;
        target.tvFollowCnt = null;
        target.tvFansCnt = null;
        target.tvBlogCnt = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold the anonymous listeners that point back to the fragment.
        viewJifen.setOnClickListener(null);
        viewJifen = null;
        viewZhangdan.setOnClickListener(null);
        viewZhangdan = null;
        viewXizaoquan.setOnClickListener(null);
        viewXizaoquan = null;
        viewBangzhu.setOnClickListener(null);
        viewBangzhu = null;
        viewGuzhang.setOnClickListener(null);
        viewGuzhang = null;
        viewShezhi.setOnClickListener(null);
        viewShezhi = null;
        viewLinearLayout.setOnClickListener(null);
        viewLinearLayout = null;
        viewDraftBox.setOnClickListener(null);
        viewDraftBox = null;
        viewActive.setOnClickListener(null);
        viewActive = null;
        viewFollowCount.setOnClickListener(null);
        viewFollowCount = null;
        viewFansCount.setOnClickListener(null);
        viewFansCount = null;
        viewFeelingCount.setOnClickListener(null);
        viewFeelingCount = null;
    }
}
