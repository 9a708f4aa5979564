/*
 * Wires a PersonalHomeActivity to its layout in one pass. The constructor writes each found view
 * straight into the activity's package-visible fields. For each clickable view it also keeps a
 * private reference here, so that unbind can later detach the listener. Every listener closes over
 * the constructor's final target parameter, so all of them call the same onViewClicked, which has
 * to tell the views apart by id. Both constructors are marked @UiThread, and the activity's view
 * fields are usable only between construction and unbind.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

/**
 * Binds PersonalHomeActivity's views by id and sends clicks on seven views to onViewClicked.
 * unbind undoes both, and a second unbind throws.
 */
public class PersonalHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind recognises a binding
     * that is already spent.
     */
    private PersonalHomeActivity target;

    /**
     * Private handles on the clickable views. Four of them (back, follow, edit group, chat) have
     * no field on the activity at all, so without these unbind could not reach them to remove
     * their listeners.
     */
    private View ivBackView;
    private View llFollowView;
    private View llEditGroupView;
    private View llChatView;
    private View collapsingToolbarView;
    private View ivEditFeelingView;
    private View ivShareView;

    @UiThread
    public PersonalHomeActivity_ViewBinding(PersonalHomeActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If any lookup below throws, the views bound before it stay assigned on the activity and
     * their listeners stay attached, since nothing rolls them back.
     */
    @UiThread
    public PersonalHomeActivity_ViewBinding(final PersonalHomeActivity target, View source) {
        this.target = target;

        // Scratch slot reused for each view that needs a listener; the next such lookup overwrites
        // it, so the private fields are the lasting references.
        View view;
        // A missing id or a view of another type throws with the quoted description.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivParallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'ivParallax'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // Views that get both a field and a click are looked up untyped first and then cast, so
        // one object serves both the field and the listener; the description names both uses for
        // any error message.
        view = Utils.findRequiredView(source, R.id.iv_edit_feeling, "field 'ivEditFeeling' and method 'onViewClicked'");
        target.ivEditFeeling = Utils.castView(view, R.id.iv_edit_feeling, "field 'ivEditFeeling'", ImageView.class);
        ivEditFeelingView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivFollowIcon = Utils.findRequiredViewAsType(source, R.id.iv_follow_icon, "field 'ivFollowIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvFeelling = Utils.findRequiredViewAsType(source, R.id.tv_feelling, "field 'tvFeelling'", TextView.class);
        target.tvFollowCnt = Utils.findRequiredViewAsType(source, R.id.tv_follow_cnt, "field 'tvFollowCnt'", TextView.class);
        target.tvFansCnt = Utils.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'tvFansCnt'", TextView.class);
        target.tvBlogCnt = Utils.findRequiredViewAsType(source, R.id.tv_blog_cnt, "field 'tvBlogCnt'", TextView.class);
        target.tvTimeAxis = Utils.findRequiredViewAsType(source, R.id.tv_time_axis, "field 'tvTimeAxis'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        // Field names and layout ids differ here and below (appbar, linear_bottom, view_line); the
        // id is what the layout must contain.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'llBottom'", LinearLayout.class);
        target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.button_bar_layout, "field 'buttonBarLayout'", ButtonBarLayout.class);
        // The collapsing header itself is clickable, so taps on it reach onViewClicked with the
        // collapsing_toolbar id.
        view = Utils.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout' and method 'onViewClicked'");
        target.collapsingToolbarLayout = Utils.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        collapsingToolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // Looked up with no type check, so any View subclass under view_line is accepted.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // From here on the views are click-only: the description names just the method, and no
        // field of the activity is set.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
        llFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit_group, "method 'onViewClicked'");
        llEditGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
        llChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must follow a completed constructor, because the listener removals below dereference every
     * private view field, and only the constructor fills them.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        // Only view fields on the activity are nulled here; the click-only views were never its
        // fields.
        target.mToolbar = null;
        target.ivParallax = null;
        target.ivHead = null;
        target.ivVip = null;
        target.ivEditFeeling = null;
        target.ivFollowIcon = null;
        target.ivShare = null;
        target.tvName = null;
        target.tvFeelling = null;
        target.tvFollowCnt = null;
        target.tvFansCnt = null;
        target.tvBlogCnt = null;
        target.tvTimeAxis = null;
        target.tvFollow = null;
        target.appBarLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.llBottom = null;
        target.buttonBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.coordinatorLayout = null;
        target.viewLine = null;

        // Each listener holds the target, so it is removed to drop that reference.
        ivBackView.setOnClickListener(null);
        // Nulling the private reference after removing the listener means the binding holds no
        // view either.
        ivBackView = null;
        llFollowView.setOnClickListener(null);
        llFollowView = null;
        llEditGroupView.setOnClickListener(null);
        llEditGroupView = null;
        llChatView.setOnClickListener(null);
        llChatView = null;
        collapsingToolbarView.setOnClickListener(null);
        collapsingToolbarView = null;
        ivEditFeelingView.setOnClickListener(null);
        ivEditFeelingView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
