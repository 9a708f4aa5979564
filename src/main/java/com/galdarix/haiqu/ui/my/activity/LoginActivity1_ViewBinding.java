/*
 * Connects LoginActivity1 to its layout for ButterKnife. The constructor looks up each required
 * view under the source view, assigns the activity's fields and routes the four clickable views to
 * onViewClicked through debounced listeners. unbind reverses this: it nulls the fields, removes
 * the listeners and forbids a second call.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class LoginActivity1_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, which is how a repeated unbind is detected.
     */
    private LoginActivity1 target;

    /**
     * These references exist only so unbind can detach the click listeners.
     */
    private View messCodeView;
    private View btnLoginView;
    private View registerView;
    private View forgetPassView;

    @UiThread
    public LoginActivity1_ViewBinding(LoginActivity1 target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity1_ViewBinding(final LoginActivity1 target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        target.etLoginMessCode = Utils.findRequiredViewAsType(source, R.id.et_login_mess_code, "field 'etLoginMessCode'", EditText.class);
        target.llLoginMessCode = Utils.findRequiredViewAsType(source, R.id.layout_login_code, "field 'llLoginMessCode'", LinearLayout.class);
        // tv_login_mess_code is both a bound field and a click target, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.tv_login_mess_code, "field 'messCode' and method 'onViewClicked'");
        target.messCode = Utils.castView(view, R.id.tv_login_mess_code, "field 'messCode'", TextView.class);
        messCodeView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pass, "method 'onViewClicked'");
        forgetPassView = view;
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
        LoginActivity1 target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's hold on the views.
        target.editUsername = null;
        target.editPassword = null;
        target.etLoginMessCode = null;
        target.llLoginMessCode = null;
        target.messCode = null;

        messCodeView.setOnClickListener(null);
        messCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetPassView.setOnClickListener(null);
        forgetPassView = null;
    }
}
