/*
 * Binds UserInfoFragement's six text views by id and routes clicks on the edit view to
 * onViewClicked through a debouncing listener. unbind undoes both steps. The edit view is also
 * kept in tvUpdateInfoView so its listener can still be removed after the fragment's field has
 * been nulled.
 */
package com.galdarix.haiqu.ui.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.haiqu.R;

public class UserInfoFragement_ViewBinding implements Unbinder {
  private UserInfoFragement target;

  private View tvUpdateInfoView;

  @UiThread
  public UserInfoFragement_ViewBinding(final UserInfoFragement target, View source) {
    this.target = target;

    View view;
    target.tvSchoolNum = Utils.findRequiredViewAsType(source, R.id.tv_school_num, "field 'tvSchoolNum'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This single lookup serves both as the tvUpdateInfo field and as the click target, which is
    // why the description it passes names both of them.
    view = Utils.findRequiredView(source, R.id.tv_update_info, "field 'tvUpdateInfo' and method 'onViewClicked'");
    target.tvUpdateInfo = Utils.castView(view, R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    tvUpdateInfoView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap starts
    // InformationActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragement target = this.target;
    // unbind may run only once, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSchoolNum = null;
    target.tvSex = null;
    target.tvSchoolName = null;
    target.tvRoom = null;
    target.tvAddress = null;
    target.tvUpdateInfo = null;

    // Removing the listener means the view no longer holds the anonymous listener, which keeps a
    // reference to the fragment.
    tvUpdateInfoView.setOnClickListener(null);
    tvUpdateInfoView = null;
  }
}
