/*
 * Assigns twelve view fields of InformationActivity. Three of them, the head image, the room text
 * and the save button, are also click sources, so each is found once and then cast. The sex row
 * and the back icon are click sources only. Every listener forwards to the same onViewClicked,
 * which has to tell the views apart by id. The five saved view references exist only so unbind can
 * detach those listeners after nulling the fields.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.widget.CircleImageView;

/**
 * Binds InformationActivity's views by id and sends clicks on five views to onViewClicked. unbind
 * undoes both, and a second unbind throws.
 */
public class InformationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which treats null as the sign that binding is
     * already undone.
     */
    private InformationActivity target;

    /**
     * Kept only so unbind can remove the listeners; nothing else reads these.
     */
    private View tvRoomIdView;
    private View btnSaveView;
    private View rlUsexView;
    private View ivHeadView;
    private View ivBackView;

    @UiThread
    public InformationActivity_ViewBinding(InformationActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        // castView checks the type of the view already found, so one lookup serves both the field
        // and the click source.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        ivHeadView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etUname = Utils.findRequiredViewAsType(source, R.id.et_uname, "field 'etUname'", EditText.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        // The sex text and its clickable row are separate views: tvUsex is only a field, and
        // rl_usex only a click source.
        target.tvUsex = Utils.findRequiredViewAsType(source, R.id.tv_usex, "field 'tvUsex'", TextView.class);
        target.etStudentId = Utils.findRequiredViewAsType(source, R.id.et_studentId, "field 'etStudentId'", EditText.class);
        // The layout id is Idcard while the field is etIdcard, so renaming the id means changing
        // this line as well.
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.Idcard, "field 'etIdcard'", EditText.class);
        // tvSchool is only a field here; no click listener is attached to it.
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_roomId, "field 'tvRoomId' and method 'onViewClicked'");
        target.tvRoomId = Utils.castView(view, R.id.tv_roomId, "field 'tvRoomId'", TextView.class);
        tvRoomIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
        // btnSave follows the same find-then-cast path as ivHead and tvRoomId.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_usex has no field; its view is kept only in rlUsexView for unbind.
        view = Utils.findRequiredView(source, R.id.rl_usex, "method 'onViewClicked'");
        rlUsexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        InformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        // All twelve fields are nulled, including the three that are also click sources.
        target.ivHead = null;
        target.tvTitle = null;
        target.etUname = null;
        target.etNickname = null;
        target.tvUsex = null;
        target.etStudentId = null;
        target.etIdcard = null;
        target.tvSchool = null;
        target.tvRoomId = null;
        target.etAddress = null;
        target.tvAd = null;
        target.btnSave = null;

        // Each listener holds the target, so it is removed to drop that reference.
        tvRoomIdView.setOnClickListener(null);
        tvRoomIdView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        rlUsexView.setOnClickListener(null);
        rlUsexView = null;
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
