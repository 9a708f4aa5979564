/*
 * Connects an EquipmentRenameActivity to its layout. The constructor finds six TextViews and three
 * EditTexts by id and stores them directly in the activity's fields. It then attaches a debouncing
 * click listener to the iv_back, rl_sushe, rl_louceng, rl_room and btn_save views. All five
 * listeners forward to the one target.onViewClicked, which must tell them apart by view id. unbind
 * undoes all of this and may succeed only once per binding.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class EquipmentRenameActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private EquipmentRenameActivity target;

    /**
     * These five fields keep the clickable views so that unbind can remove their listeners. They
     * are never written into the activity.
     */
    private View view7f0800d5;
    private View view7f0801bb;
    private View view7f0801c2;
    private View view7f0801bf;
    private View view7f080039;

    @UiThread
    public EquipmentRenameActivity_ViewBinding(EquipmentRenameActivity target) {
        // The window's decor view is the search root, so every id below must already be inside the
        // activity's content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EquipmentRenameActivity_ViewBinding(final EquipmentRenameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMacname = Utils.findRequiredViewAsType(source, R.id.tv_macname, "field 'tvMacname'", TextView.class);
        target.tvSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_schoolname, "field 'tvSchoolname'", TextView.class);
        target.tvSushe = Utils.findRequiredViewAsType(source, R.id.tv_sushe, "field 'tvSushe'", TextView.class);
        target.tvLouceng = Utils.findRequiredViewAsType(source, R.id.tv_louceng, "field 'tvLouceng'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        target.etSerNum = Utils.findRequiredViewAsType(source, R.id.et_ser_num, "field 'etSerNum'", EditText.class);
        target.etBleAddress = Utils.findRequiredViewAsType(source, R.id.et_ble_address, "field 'etBleAddress'", EditText.class);
        target.etBleNum = Utils.findRequiredViewAsType(source, R.id.et_ble_num, "field 'etBleNum'", EditText.class);
        // The one local variable is reused for each clickable view. Each view is saved in its own
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0800d5 = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on the next main-thread post. A second tap in the same moment, on this or
        // any other bound view, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sushe, "method 'onViewClicked'");
        view7f0801c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_louceng, "method 'onViewClicked'");
        view7f0801bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_room, "method 'onViewClicked'");
        view7f0801bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        view7f080039 = view;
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
        EquipmentRenameActivity target = this.target;
        // A second unbind finds target already null and fails here instead of touching null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views are released, so a failure further down still leaves
        // the binding marked as used.
        this.target = null;

        // Nulling these fields drops the activity's references to views of the layout being torn
        // down.
        target.tvTitle = null;
        target.tvMacname = null;
        target.tvSchoolname = null;
        target.tvSushe = null;
        target.tvLouceng = null;
        target.tvRoom = null;
        target.etSerNum = null;
        target.etBleAddress = null;
        target.etBleNum = null;

        // Each anonymous listener captured target, so removing the listeners cuts the path from
        // the views back to the activity.
        view7f0800d5.setOnClickListener(null);
        view7f0800d5 = null;
        view7f0801c2.setOnClickListener(null);
        view7f0801c2 = null;
        view7f0801bb.setOnClickListener(null);
        view7f0801bb = null;
        view7f0801bf.setOnClickListener(null);
        view7f0801bf = null;
        view7f080039.setOnClickListener(null);
        view7f080039 = null;
    }
}
