/* Replacement for the LemonBubble toast library (not served here): a bubble's look, chained, and show(Context),
 * which puts it on screen as a small dialog in place of the bubble already shown. */
package net.lemonsoft.lemonbubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.lemonsoft.lemonbubble.enums.LemonBubbleLayoutStyle;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLocationStyle;

public class LemonBubbleInfo {

    enum Kind { RIGHT, ERROR, PROGRESS }

    private static Dialog current;

    private final Kind kind;
    private LemonBubbleLocationStyle locationStyle = LemonBubbleLocationStyle.CENTER;
    private LemonBubbleLayoutStyle layoutStyle = LemonBubbleLayoutStyle.ICON_TOP_TITLE_BOTTOM;
    private int width;
    private int height;
    private float proportionOfDeviation;
    private String title;

    LemonBubbleInfo(Kind kind) {
        this.kind = kind;
    }

    public LemonBubbleInfo setLocationStyle(LemonBubbleLocationStyle locationStyle) {
        this.locationStyle = locationStyle;
        return this;
    }

    public LemonBubbleInfo setLayoutStyle(LemonBubbleLayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
        return this;
    }

    /** Width and height in dp. */
    public LemonBubbleInfo setBubbleSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Moves the bubble off its place by this share of the screen's height (towards the centre). */
    public LemonBubbleInfo setProportionOfDeviation(float proportionOfDeviation) {
        this.proportionOfDeviation = proportionOfDeviation;
        return this;
    }

    public LemonBubbleInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show(Context context) {
        show(context, 0);
    }

    void show(Context context, int autoCloseTime) {
        if (current != null) {
            dismiss(current);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;

        LinearLayout bubble = new LinearLayout(context);
        boolean iconLeft = layoutStyle == LemonBubbleLayoutStyle.ICON_LEFT_TITLE_RIGHT;
        bubble.setOrientation(iconLeft ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        bubble.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(8 * density);
        bubble.setBackground(background);

        int iconSize = (int) (28 * density);
        View icon;
        // A plain ProgressBar and a fixed check or cross character stand in for the icons that the
        // LemonBubble library draws itself.
        if (kind == Kind.PROGRESS) {
            icon = new ProgressBar(context);
        } else {
            TextView mark = new TextView(context);
            mark.setText(kind == Kind.RIGHT ? "\u2713" : "\u2715");
            mark.setTextColor(kind == Kind.RIGHT ? Color.rgb(0x4C, 0xD9, 0x64) : Color.rgb(0xFF, 0x45, 0x3A));
            mark.setTextSize(22);
            mark.setGravity(Gravity.CENTER);
            icon = mark;
        }
        bubble.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(15);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (iconLeft) {
            titleParams.leftMargin = pad;
        } else {
            titleParams.topMargin = pad / 2;
        }
        bubble.addView(titleView, titleParams);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(bubble);
        dialog.setCancelable(kind != Kind.PROGRESS);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            boolean bottom = locationStyle == LemonBubbleLocationStyle.BOTTOM;
            params.gravity = bottom ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
            params.y = (int) (metrics.heightPixels * proportionOfDeviation);
            params.width = width > 0 ? (int) (width * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = height > 0 ? (int) (height * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
        current = dialog;
        if (autoCloseTime > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss(dialog);
                    if (current == dialog) {
                        current = null;
                    }
                }
            }, autoCloseTime);
        }
    }

    /** A bubble whose activity is gone went with its window. */
    private static void dismiss(Dialog dialog) {
        boolean ownerGone = dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isDestroyed();
        if (dialog.isShowing() && !ownerGone) {
            dialog.dismiss();
        }
    }
}
