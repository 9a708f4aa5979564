/*
 * Connects WebActivity1's view fields to views in a layout and routes the back button's clicks to
 * onViewClicked, and unbind undoes both. The short constructor searches the activity's window
 * decor view, so the content view must already be set.
 */
package com.galdarix.haiqu.ui.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class WebActivity1_ViewBinding implements Unbinder {
  private WebActivity1 target;

  private View viewIvBack;

  @UiThread
  public WebActivity1_ViewBinding(WebActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity1_ViewBinding(final WebActivity1 target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or has another type. The quoted text only labels that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_detail, "field 'webView'", WebView.class);
    target.videoFullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'videoFullView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // A debouncing listener, so a quick double tap reaches onViewClicked once.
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
    WebActivity1 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.pbProgress = null;
    target.webView = null;
    target.videoFullView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
