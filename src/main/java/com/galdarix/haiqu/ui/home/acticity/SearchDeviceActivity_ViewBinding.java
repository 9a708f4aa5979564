package com.galdarix.haiqu.ui.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

/**
 * Binds SearchDeviceActivity's views by id and sends clicks on four views to onViewClicked. unbind
 * undoes both, and a second unbind throws.
 */
public class SearchDeviceActivity_ViewBinding implements Unbinder {
    private SearchDeviceActivity target;

    private View ivBackView;
    private View tvSerBleStatusView;
    private View layoutSerBleView;
    private View tvScanView;

    @UiThread
    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws with the quoted description.
        target.ivSerBleStatus = Utils.findRequiredViewAsType(source, R.id.iv_ser_ble_status, "field 'ivSerBleStatus'", ImageView.class);
        target.linearLayoutTitle = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'linearLayoutTitle'", LinearLayout.class);
        target.tvSerBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_ser_bind_status, "field 'tvSerBindStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_ser_ble, "field 'ivBlueToothIcon' and method 'onViewClicked'");
        target.ivBlueToothIcon = Utils.castView(view, R.id.layout_ser_ble, "field 'ivBlueToothIcon'", ImageView.class);
        layoutSerBleView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ser_ble_status, "field 'tvSerBleStatus' and method 'onViewClicked'");
        target.tvSerBleStatus = Utils.castView(view, R.id.tv_ser_ble_status, "field 'tvSerBleStatus'", TextView.class);
        tvSerBleStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.bleListView = Utils.findRequiredViewAsType(source, R.id.ble_list_view, "field 'bleListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
        tvScanView = view;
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
        SearchDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.ivSerBleStatus = null;
        target.linearLayoutTitle = null;
        target.tvSerBindStatus = null;
        target.ivBlueToothIcon = null;
        target.tvSerBleStatus = null;
        target.tvTitle = null;
        target.bleListView = null;

        // Each listener holds the target, so it is removed to drop that reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSerBleStatusView.setOnClickListener(null);
        tvSerBleStatusView = null;
        layoutSerBleView.setOnClickListener(null);
        layoutSerBleView = null;
        tvScanView.setOnClickListener(null);
        tvScanView = null;
    }
}
