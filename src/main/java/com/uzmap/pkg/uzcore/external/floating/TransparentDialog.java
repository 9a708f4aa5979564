/*
 * Full-screen, see-through dialog that hosts a ContentWebView and loads URLs into it. Touches
 * outside the dialog don't cancel it, and both key handlers swallow every key, so the code closes
 * it only through dismissDialog.
 */
package com.uzmap.pkg.uzcore.external.floating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.uzmap.pkg.uzcore.external.ContentWebView;

public class TransparentDialog extends Dialog {

    private ContentWebView content;

    private Activity activity;

    /**
     * The context must be an Activity. The window is configured before the web view is created and
     * set as content.
     */
    public TransparentDialog(Context context, Object obj) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar);

        activity = (Activity) context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setupWindow();
        content = new ContentWebView(activity, this);
        content.setFullScreen(true);
        content.setTransparent(true);
        content.init();

        setContentView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showDialog() {
        super.show();
        VdsAgent.showDialog(this);
    }

    public void dismissDialog() {
        super.dismiss();
    }

    public void loadUrl(String url) {
        content.load("", url);
    }

    /**
     * Zero dim and a fully transparent background let the activity show through wherever the page
     * draws nothing.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setDimAmount(0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.addFlags(window.getAttributes().flags
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Returning true consumes every key, back included, which matches setCancelable(false).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
