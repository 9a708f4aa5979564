/*
 * Connects MessageActivity's annotated fields and back-arrow click to the views of its layout, and
 * undoes that on unbind. The one-argument constructor uses the activity's window decor view as the
 * search root. Each lookup is required, so a missing id fails with the quoted field or method
 * description. The back arrow reaches onViewClicked through a debouncing listener, and unbind
 * nulls the fields and the listener.
 */
package com.galdarix.haiqu.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;
import com.rm.rmswitch.RMSwitch;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View ivBackView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ssBtnVoice = Utils.findRequiredViewAsType(source, R.id.ss_btn_voice, "field 'ssBtnVoice'", RMSwitch.class);
    target.ssBtnVibration = Utils.findRequiredViewAsType(source, R.id.ss_btn_vibration, "field 'ssBtnVibration'", RMSwitch.class);
    target.ssBtnMessage = Utils.findRequiredViewAsType(source, R.id.ss_btn_message, "field 'ssBtnMessage'", RMSwitch.class);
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
    MessageActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ssBtnVoice = null;
    target.ssBtnVibration = null;
    target.ssBtnMessage = null;

    // The view is kept in ivBackView only so its listener can be cleared here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
