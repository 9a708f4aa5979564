/*
 * Keeps one draggable icon per activity floating in that activity's window manager and ties it to
 * a ConnectController connection. A touch either drags the icon once it passes a slop distance,
 * or, as a quick tap, opens a ServerDialog for choosing a server. The button is its own delayed
 * Runnable, and that Runnable dims the icon after a period without touches. Connection events
 * arrive through statusListener and drive the menu, a SyncProgressDialog for sync progress, widget
 * opening and widget reloading. Call setWidgetInfo before setActive(true), because setActive hands
 * autoHide and widgetName to the controller at that moment.
 */
package com.uzmap.pkg.uzcore.external.floating;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.loader.connect.ConnectController;
import com.uzmap.pkg.loader.connect.ConnectListener;
import com.uzmap.pkg.loader.connect.ServerDialog;
import com.uzmap.pkg.loader.connect.ServerSettings;
import com.uzmap.pkg.loader.connect.SyncProgressDialog;
import com.uzmap.pkg.loader.util.UiThread;
import com.uzmap.pkg.uzapp.UZFileSystem;
import com.uzmap.pkg.uzcore.DeviceInfo;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.WidgetLoader;
import com.uzmap.pkg.uzcore.external.UzResourceCache;

/**
 * Provide a draggable button on screen.
 */
public class FloatButton extends BaseFloatView implements Runnable {

    /**
     * Tap gate: handleTap opens the menu only when isMet returns false, or when no condition has
     * been set.
     */
    public static interface Condition2 {

        public boolean isMet();
    }

    /**
     * The single cached button, replaced by a new one whenever getInstance is called with a
     * different activity.
     */
    private static FloatButton instance;

    /**
     * Set by show and cleared by hide, so neither adds or removes the view twice; isShown reports
     * this flag instead of the view's own visibility.
     */
    private boolean showing;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * iconSize is the system app icon size in pixels and is used for both window sides.
     * statusBarOffset shifts raw touch Y before dragging. hideDelay is the wait in milliseconds
     * before the icon dims.
     */
    private int iconSize, statusBarOffset, touchSlop, hideDelay;

    /**
     * rawX and touchY hold the latest finger position that dragTo uses; downX, downY and downTime
     * are captured on ACTION_DOWN so a tap can be told apart from a drag.
     */
    private float rawX, touchY, downX, downY;
    private long downTime;
    private boolean moved;

    private Condition2 condition;

    /**
     * While false, pause, resume, dispatchEvent and taps all do nothing.
     */
    private boolean active;
    private Activity activity;
    private String widgetName;
    private boolean autoHide;

    private ServerDialog menuDialog;

    /**
     * Picking the server that is already set while connected only shows a toast and closes the
     * menu. Any other pick marks pending, stores the new server, clears the menu message and
     * reconnects, so the outcome arrives later through statusListener.
     */
    private ServerDialog.OnSelectListener menuListener = new ServerDialog.OnSelectListener() {

        @Override
        public void onSelect(String appName) {
            String currentG = ServerSettings.get(getContext()).getServer();
            ConnectController controller = ConnectController.get(getContext());
            if (appName.equals(currentG) && controller.isConnected()) {
                Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                dismissMenu();
            } else {
                pending = true;
                ServerSettings.get(getContext()).setServer(appName);
                updateMenu("");
                controller.reconnect();
            }
        }
    };

    private SyncProgressDialog statusDialog;

    /**
     * Connection type 1 counts as ready and every other type disables the button. The sync
     * callbacks open, advance and close the progress dialog in that order.
     */
    private ConnectListener statusListener = new ConnectListener() {

        @Override
        public void onConnectStateChanged(int type) {
            if (1 == type) {
                notifyReady();
            } else {
                notifyDisabled();
            }
        }

        @Override
        public void onOpenWidget(String openkey) {
            openWidget(openkey);
        }

        @Override
        public void onSyncStart(String appId, int flatLenth) {
            showStatus(flatLenth);
        }

        @Override
        public void onSyncFinish(String startInfo) {
            saveStartInfo(startInfo);
        }

        @Override
        public void onSyncProgress(String widgetId, int x, int flatLenth) {
            updateStatus(widgetId, x, flatLenth);
        }
    };

    /**
     * The button starts disabled and sits at the right edge, halfway down the screen; it becomes
     * touchable only when the connection reports ready.
     */
    private FloatButton(Activity activity) {
        super(activity, null);

        this.hideDelay = 5000;

        setScaleType(ImageView.ScaleType.CENTER_CROP);

        this.activity = activity;
        Resources resources = activity.getResources();
        this.iconSize = resources
                .getDimensionPixelSize(android.R.dimen.app_icon_size);
        this.windowManager = activity.getWindowManager();

        ViewConfiguration vc = ViewConfiguration.get(activity);
        final int touchSlop = vc.getScaledTouchSlop();
        // Takes two thirds of the system slop, truncating the third first: a scaled slop of 16
        // gives (int) 5.33 = 5, times 2 = 10 pixels.
        this.touchSlop = (int) (touchSlop / 3f) * 2;
        this.statusBarOffset = DeviceInfo.get().statusBarHeight;

        this.layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable and not touch-modal, so key input and touches outside the icon still reach
        // the activity underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        layoutParams.alpha = 1;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = DeviceInfo.get().screenWidth - iconSize;
        layoutParams.y = DeviceInfo.get().screenHeight / 2;
        layoutParams.windowAnimations = android.R.anim.fade_out;
        setTouchable(false);
    }

    public static FloatButton getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new FloatButton(activity);
        }

        return instance;
    }

    public void setCondition(Condition2 condition) {
        this.condition = condition;
    }

    /**
     * Only true starts the controller. Passing false clears the flag without stopping the
     * controller, and pause and resume then do nothing.
     */
    public void setActive(boolean b) {
        this.active = b;
        if (active) {
            ConnectController controller = ConnectController.get(getContext());
            controller.setWidgetInfo(autoHide, widgetName);
            controller.setListener(statusListener);
            controller.start();
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public void setWidgetInfo(boolean autoHide, String widgetName) {
        this.widgetName = widgetName;
        this.autoHide = autoHide;
    }

    /**
     * Maps directly onto the view's enabled state.
     */
    public void setTouchable(boolean b) {
        if (b) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    /**
     * A null icon path keeps the current image and only updates the delay.
     */
    public void setIconPath(int showSeconds, String icon) {
        Drawable iconDrawable = null;
        if (icon != null) {
            iconDrawable = UzResourceCache.get().getDrawable(icon, getContext());
        }
        setDelayAndIcon(showSeconds, iconDrawable);
    }

    public void setDelayAndIcon(int showSeconds, Drawable icon) {
        // Any value of 2000 or less falls back to 5000, so 1500 becomes 5000 and 8000 stays 8000;
        // postDelayed treats the result as milliseconds.
        final int delay = showSeconds <= 2000 ? 5000 : showSeconds;
        hideDelay = delay;
        if (icon != null) {
            setImageDrawable(icon);
        }
    }

    public void pause() {
        if (!isActive()) {
            return;
        }
        ConnectController.get(getContext()).stop();
    }

    public void resume() {
        if (!isActive()) {
            return;
        }
        ConnectController.get(getContext()).start();
    }

    public final void dispatchEvent(int paramIndex, String appId, String appName) {
        if (!isActive()) {
            return;
        }
        ConnectController.get(getContext()).send(paramIndex, appId, appName);
    }

    /**
     * Restores full opacity and drops any pending dim, so the icon is solid while a finger is on
     * it.
     */
    private void cancelHide() {
        undim();
        removeCallbacks(this);
    }

    /**
     * The posted Runnable is this button, so when the delay ends run() dims the icon rather than
     * removing it.
     */
    private void scheduleHide() {
        postDelayed(this, hideDelay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Records screen coordinates on every action so dragTo always works from the latest finger
        // position; the status bar height is subtracted from raw Y before it is used as the layout
        // y.
        rawX = event.getRawX();
        touchY = event.getRawY() - statusBarOffset;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelHide();
                downX = event.getX();
                downY = event.getY();
                downTime = SystemClock.uptimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Movement is measured from the down point on each axis. Once either axis passes
                // the slop, each move event repositions the window and the gesture can no longer
                // count as a tap.
                if (Math.abs(x - downX) > touchSlop
                        || Math.abs(y - downY) > touchSlop) {
                    dragTo();
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Up and cancel both restart the dim timer. A tap needs at most 400 ms from down to up
            // and no drag: down at 1000 and up at 1350 without crossing the slop opens the menu.
            // moved is reset for the next gesture.
            case MotionEvent.ACTION_UP:
                scheduleHide();
                downY = downX = 0;
                long upTime = SystemClock.uptimeMillis();
                if ((upTime - downTime) <= 400 && !moved) {
                    handleTap();
                }
                moved = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    private void dragTo() {
        // Centres the icon on the finger: with a 48 px icon and the finger at (300, 500), the
        // window moves to (276, 476).
        int x = (int) (rawX - iconSize / 2);
        int y = (int) (touchY - iconSize / 2);

        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Starts the dim countdown as soon as show adds the view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleHide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelHide();
    }

    private void dim() {
        layoutParams.alpha = 0.4f;
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void undim() {
        layoutParams.alpha = 1f;
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public void run() {
        dim();
    }

    @Override
    public boolean isShown() {
        return showing;
    }

    /**
     * removeViewImmediate takes the view out synchronously before the flag is cleared.
     */
    public void hide() {
        if (showing) {
            windowManager.removeViewImmediate(this);
            showing = false;
        }
    }

    public void show() {
        if (showing) {
            return;
        }

        windowManager.addView(this, layoutParams);
        showing = true;
    }

    /**
     * Acts only when the activity lacks window focus, and then launches EntranceActivity from the
     * application context. NEW_TASK is needed when starting from a non-activity context, and
     * SINGLE_TOP avoids stacking a second copy when it is already on top.
     */
    private void bringAppToFront() {
        if (!activity.hasWindowFocus()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(getContext(),
                    EntranceActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getContext().getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Creates the dialog once and reuses it; the listener is reattached on every call, and show is
     * skipped if the dialog is already visible.
     */
    private void showMenu() {
        if (menuDialog == null) {
            menuDialog = new ServerDialog(getContext(), null);
            menuDialog.init();
        }
        menuDialog.setOnSelectListener(menuListener);
        if (!menuDialog.isShowing()) {
            final ServerDialog menu = menuDialog;
            menu.show();
            // report the shown window to the analytics agent
            boolean tracked = false;
            if (VdsAgent.isRightClass("", "show", "", "android/app/Dialog")) {
                VdsAgent.showDialog(menu);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("", "show", "", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) menu);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("", "show", "", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) menu);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("", "show", "", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) menu);
            }
        }
    }

    /**
     * Marks an outstanding server switch or connection result. notifyDisabled uses it to pick a
     * long toast, and dismissMenu clears it.
     */
    private boolean pending;

    private void dismissMenu() {
        final ServerDialog menu = menuDialog;
        if (menu != null && menu.isShowing()) {
            menu.close();
        }

        pending = false;
    }

    /**
     * Ignored unless the menu exists and is showing.
     */
    private void updateMenu(String appName) {
        final ServerDialog menu = menuDialog;
        if (menu != null && menu.isShowing()) {
            menu.setMessage(appName);
        }
    }

    private void hideDialog() {
        final ServerDialog menu = menuDialog;
        if (menu != null && menu.isShowing()) {
            menu.reset();
        }
    }

    /**
     * The view's context has to be an Activity for this cast and for WidgetLoader.
     */
    private void openWidget(String openkey) {
        bringAppToFront();
        WidgetLoader.get((Activity) getContext()).openWidget(openkey);
    }

    /**
     * Resets progress to 0 of length before showing, so each sync starts from an empty bar; the
     * dialog is created once and then reused.
     */
    private void showStatus(int length) {
        bringAppToFront();
        if (statusDialog == null) {
            statusDialog = new SyncProgressDialog(getContext(), null);
            statusDialog.init();
        }

        statusDialog.setProgress("", 0, length);
        final SyncProgressDialog dialog = statusDialog;
        dialog.show();
        // report the shown window to the analytics agent
        boolean tracked = false;
        if (VdsAgent.isRightClass("", "show", "", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("", "show", "", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("", "show", "", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("", "show", "", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * Progress reported before any sync start is dropped, because the dialog doesn't exist yet.
     */
    private void updateStatus(String appId, int position, int length) {
        final SyncProgressDialog statusDialog = this.statusDialog;
        if (statusDialog == null) {
            return;
        }

        statusDialog.setProgress(appId, position, length);
    }

    /**
     * Closes the progress dialog first. If the loader asks for it, the start info is written to
     * startInfo.txt under the root of widgetName, replacing any earlier content, and then the
     * widget is reloaded.
     */
    private void saveStartInfo(String startInfo) {
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }

        WidgetLoader helper = WidgetLoader.get((Activity) getContext());
        if (helper == null) {
            return;
        }
        if (helper.shouldSaveStartInfo()) {
            UZCoreUtil.writeString(UZFileSystem.get().getWidgetRootPath(
                    widgetName)
                    + "startInfo.txt", startInfo, false);
        }

        helper.reload("");
    }

    /**
     * Runs from a connection callback, so the UI work is posted to the UI thread. dismissMenu
     * inside it closes the menu and resets pending to false, and then the button becomes
     * touchable.
     */
    private void notifyReady() {
        pending = true;
        UiThread.post(new Runnable() {

            @Override
            public void run() {
                dismissMenu();
                setTouchable(true);
                Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    /**
     * Disables the button and resets an open menu; the toast is long when a switch was pending and
     * short otherwise.
     */
    private void notifyDisabled() {
        UiThread.post(new Runnable() {

            @Override
            public void run() {
                setTouchable(false);
                hideDialog();

                Toast toast = Toast.makeText(getContext(), "",
                        pending ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
            }
        });
    }

    /**
     * With no condition a tap always qualifies; with one, it qualifies only when isMet returns
     * false. The menu also requires the button to be active.
     */
    private void handleTap() {
        boolean satisfied = condition != null ? !condition.isMet() : true;

        if (satisfied && this.isActive()) {
            showMenu();
        }
    }
}
