package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

/**
 * Binds ChangeEmailActivity's views by id and sends clicks on three views to onViewClicked. unbind
 * undoes both, and a second unbind throws.
 */
public class ChangeEmailActivity_ViewBinding implements Unbinder {
    private ChangeEmailActivity target;

    private View ivBackView;
    private View btnOkView;
    private View tvGetMessCodeView;

    @UiThread
    public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
        // Looks views up in the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws with the quoted description.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_mess_code, "field 'tvMessCode' and method 'onViewClicked'");
        target.tvMessCode = Utils.castView(view, R.id.tv_get_mess_code, "field 'tvMessCode'", TextView.class);
        tvGetMessCodeView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etMessCode = Utils.findRequiredViewAsType(source, R.id.et_mess_code, "field 'etMessCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        btnOkView = view;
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
        ChangeEmailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvMessCode = null;
        target.etEmail = null;
        target.etMessCode = null;

        // Each listener holds the target, so it is removed to drop that reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        tvGetMessCodeView.setOnClickListener(null);
        tvGetMessCodeView = null;
    }
}
