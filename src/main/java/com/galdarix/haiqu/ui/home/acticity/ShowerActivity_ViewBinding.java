/*
 * Connects ShowerActivity's view fields and click handling to its inflated layout, and later
 * undoes that link. The constructor looks up each id under a root view and casts where the
 * activity needs a typed field. It attaches a debouncing listener to six views, and every one of
 * them forwards to the activity's single onViewClicked, which must branch on the clicked view's
 * id. Those six views are also kept here so unbind can detach their listeners. unbind clears every
 * field the constructor set and may run only once.
 */
package com.galdarix.haiqu.ui.home.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class ShowerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how a second unbind call is
   * detected.
   */
  private ShowerActivity target;

  /**
   * Each of these six fields holds a view that received a click listener, so unbind can remove the
   * listener even where the activity stores that view under another type or not at all.
   */
  private View ivBackView;
  private View ivBleStatusView;
  private View tvBathTicketView;
  private View tvAdView;
  private View layoutBluetoothView;
  private View layoutHuasaView;

  @UiThread
  public ShowerActivity_ViewBinding(ShowerActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowerActivity_ViewBinding(final ShowerActivity target, View source) {
    this.target = target;

    // Required lookups throw at once if the id is missing or the view has the wrong class, so a
    // layout change surfaces at bind time instead of as a null field later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ble_status, "field 'ivBleStatus' and method 'onViewClicked'");
    // The untyped view is kept here for the listener while the activity gets the ImageView cast;
    // both refer to the same object.
    target.ivBleStatus = Utils.castView(view, R.id.iv_ble_status, "field 'ivBleStatus'", ImageView.class);
    ivBleStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindStatus = Utils.findRequiredViewAsType(source, R.id.tv_bind_status, "field 'tvBindStatus'", TextView.class);
    target.tvHuasa = Utils.findRequiredViewAsType(source, R.id.tv_huasa, "field 'tvHuasa'", TextView.class);
    target.tvYvkoukuan = Utils.findRequiredViewAsType(source, R.id.tv_yvkoukuan, "field 'tvYvkoukuan'", TextView.class);
    target.tvXiaofei = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei, "field 'tvXiaofei'", TextView.class);
    target.tvKouchu = Utils.findRequiredViewAsType(source, R.id.tv_kouchu, "field 'tvKouchu'", TextView.class);
    target.tvZongyve = Utils.findRequiredViewAsType(source, R.id.tv_zongyve, "field 'tvZongyve'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bathTicket, "field 'tvBathTicket' and method 'onViewClicked'");
    target.tvBathTicket = Utils.castView(view, R.id.tv_bathTicket, "field 'tvBathTicket'", TextView.class);
    tvBathTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'tvAd' and method 'onViewClicked'");
    target.tvAd = Utils.castView(view, R.id.tv_ad, "field 'tvAd'", TextView.class);
    tvAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bluetooth, "field 'ivBlueIcon' and method 'onViewClicked'");
    // The view under layout_bluetooth is stored as ivBlueIcon and cast to ImageView, so that id
    // must name an ImageView or binding throws here.
    target.ivBlueIcon = Utils.castView(view, R.id.layout_bluetooth, "field 'ivBlueIcon'", ImageView.class);
    layoutBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customRl = Utils.findRequiredViewAsType(source, R.id.custom_rl, "field 'customRl'", RelativeLayout.class);
    target.kouchuRl = Utils.findRequiredViewAsType(source, R.id.kouchu_rl, "field 'kouchuRl'", RelativeLayout.class);
    target.customView = Utils.findRequiredView(source, R.id.custom_view, "field 'customView'");
    target.kouchuView = Utils.findRequiredView(source, R.id.kouchu_view, "field 'kouchuView'");
    // layout_huasa gets only a click listener and no activity field, so afterwards it is reachable
    // only through layoutHuasaView.
    view = Utils.findRequiredView(source, R.id.layout_huasa, "method 'onViewClicked'");
    layoutHuasaView = view;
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
    ShowerActivity target = this.target;
    // Reading target and then nulling the field makes a repeated unbind fail fast with this
    // exception instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivBleStatus = null;
    target.tvBindStatus = null;
    target.tvHuasa = null;
    target.tvYvkoukuan = null;
    target.tvXiaofei = null;
    target.tvKouchu = null;
    target.tvZongyve = null;
    target.tvBathTicket = null;
    target.tvAd = null;
    target.ivBlueIcon = null;
    target.customRl = null;
    target.kouchuRl = null;
    target.customView = null;
    target.kouchuView = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBleStatusView.setOnClickListener(null);
    ivBleStatusView = null;
    tvBathTicketView.setOnClickListener(null);
    tvBathTicketView = null;
    tvAdView.setOnClickListener(null);
    tvAdView = null;
    layoutBluetoothView.setOnClickListener(null);
    layoutBluetoothView = null;
    layoutHuasaView.setOnClickListener(null);
    layoutHuasaView = null;
  }
}
