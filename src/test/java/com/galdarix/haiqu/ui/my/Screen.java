package com.galdarix.haiqu.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Small view helpers for the account screens' tests: typing, clicking, the list rows, the last toast. */
final class Screen {

    private Screen() {
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    /** Runs what is due on the main looper. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted work up to ms later run (the screens' postDelayed refreshes). */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view id in the last shown dialog fragment (NiceDialog and the like) of activity, or null. */
    static View inDialog(android.support.v4.app.FragmentActivity activity, int id) {
        View found = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof android.support.v4.app.DialogFragment) {
                android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                    found = dialog.findViewById(id);
                }
            }
        }
        return found;
    }

    /** The shown views of a type under root, in layout order (the picker panels' wheels and buttons). */
    static <T extends View> java.util.List<T> shown(View root, Class<T> type, int id) {
        java.util.List<T> found = new java.util.ArrayList<>();
        collect(root, type, id, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View root, Class<T> type, int id, java.util.List<T> into) {
        if (type.isInstance(root) && root.isShown() && (id == 0 || root.getId() == id)) {
            into.add((T) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, id, into);
            }
        }
    }

    /** Turns the shown picker's wheels to the given indexes and confirms with its btnSubmit. */
    static void pick(Activity activity, int... indexes) {
        View root = activity.getWindow().getDecorView();
        java.util.List<android.widget.NumberPicker> wheels = shown(root, android.widget.NumberPicker.class, 0);
        for (int i = 0; i < indexes.length; i++) {
            android.widget.NumberPicker wheel = wheels.get(wheels.size() - indexes.length + i);
            wheel.setValue(indexes[i]);
        }
        java.util.List<View> ok = shown(root, View.class, com.galdarix.haiqu.R.id.btnSubmit);
        click(ok.get(ok.size() - 1));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first RecyclerView under view, laid out so that its rows exist. */
    static RecyclerView list(View root) {
        RecyclerView found = find(root, RecyclerView.class);
        if (found != null) {
            found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            found.layout(0, 0, 1080, 4000);
        }
        return found;
    }

    static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /** The view of row position of the first list under root. */
    static View row(View root, int position) {
        RecyclerView list = list(root);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static View row(Activity activity, int position) {
        return row(activity.getWindow().getDecorView(), position);
    }

    static int rows(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root that shows exactly text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
