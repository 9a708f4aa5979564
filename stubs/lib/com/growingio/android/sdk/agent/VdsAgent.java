/* Stand-in for the GrowingIO analytics agent (com.growingio.android.sdk, a host, not served here): the
 * hooks the app calls after its own click handling and show() calls; isRightClass answers false and every
 * hook does nothing, so the app's own behaviour runs unchanged and nothing is reported. */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {

    public static boolean isRightClass(String owner, String method, String descriptor, String target) {
        return false;
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showPopupMenu(PopupMenu popupMenu) {
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
