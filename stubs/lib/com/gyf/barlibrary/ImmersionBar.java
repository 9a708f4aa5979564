/* Replacement for the ImmersionBar library (not served here): collects the status / navigation bar settings by chained
 * calls and init() applies them to the Activity's window (bar colours darkened by the given alpha, content drawn under
 * the status bar, dark status-bar icons, hidden bars, soft-input mode, keyboard listener, title bar pushed below the
 * status bar). Flyme's font colour and the action-bar options have no effect here. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {

    private static final Map<String, Params> TAGS = new HashMap<>();

    private final Activity activity;
    private Params params = new Params();
    private View paddedTitleBar;
    private boolean keyboardWatched;
    private boolean keyboardShown;

    private static class Params implements Cloneable {
        int statusBarColor = Color.TRANSPARENT;
        int navigationBarColor = Color.BLACK;
        float statusBarAlpha;
        float navigationBarAlpha;
        boolean darkFont;
        boolean fullScreen;
        BarHide barHide = BarHide.FLAG_SHOW_BAR;
        Boolean fitsSystemWindows;
        boolean keyboardEnable;
        int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        OnKeyboardListener keyboardListener;
        View titleBar;

        Params copy() {
            try {
                return (Params) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call gives a new instance with default settings, so an earlier chain's settings are not
     * carried over; the library keeps one instance per Activity until its destroy() is called, and
     * this replacement has no destroy().
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        params.statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Also lays the content out under the navigation bar (fullScreen). */
    public ImmersionBar transparentNavigationBar() {
        params.navigationBarColor = Color.TRANSPARENT;
        params.fullScreen = true;
        return this;
    }

    public ImmersionBar transparentBar() {
        params.statusBarColor = Color.TRANSPARENT;
        return transparentNavigationBar();
    }

    /** How much the status bar's colour is darkened towards black, 0 to 1. */
    public ImmersionBar statusBarAlpha(float alpha) {
        params.statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarAlpha(float alpha) {
        params.navigationBarAlpha = alpha;
        return this;
    }

    public ImmersionBar barAlpha(float alpha) {
        params.statusBarAlpha = alpha;
        params.navigationBarAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        params.darkFont = darkFont;
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(int color) {
        return this;
    }

    /** Lays the content out under the navigation bar. */
    public ImmersionBar fullScreen(boolean fullScreen) {
        params.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        params.barHide = barHide;
        return this;
    }

    /** Sets fitsSystemWindows on the content view's root. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        params.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar supportActionBar(boolean support) {
        return this;
    }

    public ImmersionBar removeSupportAllView() {
        return this;
    }

    /** Remembers the settings made so far under the tag. */
    public ImmersionBar addTag(String tag) {
        TAGS.put(tag, params.copy());
        return this;
    }

    /** Takes the settings remembered under the tag, if any. */
    public ImmersionBar getTag(String tag) {
        Params saved = TAGS.get(tag);
        if (saved != null) {
            params = saved.copy();
        }
        return this;
    }

    /** Back to the defaults. */
    public ImmersionBar reset() {
        params = new Params();
        return this;
    }

    /** Whether init() sets the window's soft-input mode to keyboardMode. */
    public ImmersionBar keyboardEnable(boolean enable) {
        params.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        params.keyboardListener = listener;
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        params.keyboardMode = mode;
        return this;
    }

    /** A view (the toolbar) that gets the status bar's height added on top, so it sits below the status bar. */
    public ImmersionBar titleBar(View view) {
        params.titleBar = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Below Lollipop the bar colours and alphas are not applied at all, whereas the library
        // makes the status bar translucent on KitKat and draws its colour with an added view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(darken(params.statusBarColor, params.statusBarAlpha));
            window.setNavigationBarColor(darken(params.navigationBarColor, params.navigationBarAlpha));
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (params.fullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        // Below Marshmallow dark icons are never set here; the library also tries MIUI's and
        // Flyme's own ways on those versions.
        if (params.darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (params.barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (params.fitsSystemWindows != null && content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(params.fitsSystemWindows);
        }
        if (params.keyboardEnable) {
            window.setSoftInputMode(params.keyboardMode);
        }
        if (params.keyboardListener != null && !keyboardWatched) {
            keyboardWatched = true;
            watchKeyboard(decor);
        }
        if (params.titleBar != null && params.titleBar != paddedTitleBar) {
            paddedTitleBar = params.titleBar;
            padBelowStatusBar(params.titleBar);
        }
    }

    private void watchKeyboard(final View decor) {
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = decor.getRootView().getHeight() - visible.bottom;
                boolean shown = height > decor.getRootView().getHeight() / 4;
                if (shown != keyboardShown && params.keyboardListener != null) {
                    keyboardShown = shown;
                    params.keyboardListener.onKeyboardChange(shown, shown ? height : 0);
                }
            }
        });
    }

    private void padBelowStatusBar(View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A wrap_content or match_parent height is left unchanged and only the top padding grows;
        // the library instead waits for layout and sets the height to the measured height plus the
        // status bar's height.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /** The colour seen when black of the given alpha lies over it. */
    private static int darken(int color, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        float baseAlpha = Color.alpha(color) / 255f;
        float outAlpha = a + baseAlpha * (1 - a);
        if (outAlpha == 0f) {
            return Color.TRANSPARENT;
        }
        float keep = baseAlpha * (1 - a) / outAlpha;
        return Color.argb(Math.round(outAlpha * 255), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }
}
