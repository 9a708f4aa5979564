package com.galdarix.haiqu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galdarix.haiqu.host.Accounts;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the job tests do on a screen: find views, type, click, read texts and toasts, open dialogs and lists. */
public final class Screen {

    private Screen() {
    }

    /** A user of the stand-in with a nickname and an avatar served by the stand-in (no other host is asked). */
    public static Accounts.Account user(AppTestRule rule, String phone, String nickName) {
        Accounts.Account account = rule.server.accounts().byPhone(phone);
        if (account == null) {
            account = rule.server.accounts().create(phone, "pass123", "1001", "东湖大学", "S" + phone);
        }
        account.nickName = nickName;
        account.headPic = rule.server.storeFile("head.png", "image/png", png());
        return account;
    }

    /** Logs in as a user made by user(...). */
    public static Accounts.Account login(AppTestRule rule, String phone, String nickName) {
        user(rule, phone, nickName);
        return rule.loginAs(phone, "pass123");
    }

    /** A small PNG picture. */
    public static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A PNG file in the app's cache dir. */
    public static File pngFile(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        return file;
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(root(activity), id);
    }

    /** A tap on the view of an id under root; what it posted runs at the next AppTestRule.settle(). */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        clickable();
        view.performClick();
    }

    /**
     * ButterKnife's @OnClick listeners take one click until the main looper runs their re-enable; a test
     * that ended before that leaves them shut for the next, so they are opened here.
     */
    public static void clickable() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits out CommonUtils.isFastClick's 800 ms, so that a tap it guards counts (it keeps one time for all). */
    public static void unhurried() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the screen started next (its intent), or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity the screen started last (its intent), which the test then builds itself. */
    public static Intent started(Activity activity) {
        Intent intent = nextStarted(activity);
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The custom action bar (Send / Cancel) of the composers. */
    public static View actionBar(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getCustomView();
    }

    /** The latest dialog shown (a NiceDialog, a picker in dialog mode, an AlertDialog...). */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The view of the top-most shown DialogFragment (NiceDialog) of an activity. */
    public static View niceDialog(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragments.get(i)).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return dialog.getWindow().getDecorView();
                }
            }
        }
        throw new AssertionError("no dialog fragment shown");
    }

    /** The view id in the last shown dialog fragment (NiceDialog and the like) of activity, or null. */
    public static View inDialog(FragmentActivity activity, int id) {
        View found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                    found = dialog.findViewById(id);
                }
            }
        }
        return found;
    }

    /** Turns the shown picker's wheels to the given indexes and confirms with its btnSubmit. */
    public static void pick(AppTestRule rule, Activity activity, int... indexes) {
        View root = root(activity);
        List<NumberPicker> wheels = shown(root, NumberPicker.class, 0);
        for (int i = 0; i < indexes.length; i++) {
            NumberPicker wheel = wheels.get(wheels.size() - indexes.length + i);
            wheel.setValue(indexes[i]);
        }
        List<View> ok = shown(root, View.class, R.id.btnSubmit);
        rule.click(ok.get(ok.size() - 1));
    }

    /** The view of an id that is not inside a list (a screen's own bar, where rows use the same ids). */
    public static View outsideLists(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = outsideLists(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first RecyclerView under root, laid out so that its rows are bound. */
    public static RecyclerView list(View root) {
        return list(root, 0);
    }

    public static RecyclerView list(View root, int index) {
        List<RecyclerView> found = new ArrayList<>();
        collect(root, RecyclerView.class, found);
        assertNotNull(found.size() > index ? found.get(index) : null);
        RecyclerView recycler = found.get(index);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, Math.max(recycler.getMeasuredHeight(), 1920));
        return recycler;
    }

    /** The number of rows of the first list of activity. */
    public static int rows(Activity activity) {
        return list(root(activity)).getAdapter().getItemCount();
    }

    /** The rows' beans of a list whose adapter is a BaseRecyclerAdapter (its mData). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> data(RecyclerView recycler) {
        try {
            java.lang.reflect.Field field = com.galdarix.haiqu.widget.PullRecyclerView.BaseRecyclerAdapter.class
                    .getDeclaredField("mData");
            field.setAccessible(true);
            return (List<T>) field.get(recycler.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row view of an adapter position (laid out by list()). */
    public static View row(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Every view of a type under view, in layout order. */
    @SuppressWarnings("unchecked")
    public static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add((T) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, into);
            }
        }
    }

    /** The first view of a type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown views of a type (and id, unless 0) under root, in layout order (the picker panels' wheels and buttons). */
    public static <T extends View> List<T> shown(View root, Class<T> type, int id) {
        List<T> all = new ArrayList<>();
        collect(root, type, all);
        List<T> found = new ArrayList<>();
        for (T view : all) {
            if (view.isShown() && (id == 0 || view.getId() == id)) {
                found.add(view);
            }
        }
        return found;
    }

    /** The first view under root whose text is exactly text, or null. */
    public static View withText(View root, String text) {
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

    /** Every text shown under root, joined with "|". */
    public static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        StringBuilder sb = new StringBuilder();
        for (TextView view : views) {
            if (view.isShown() && view.getText().length() > 0) {
                sb.append(view.getText()).append('|');
            }
        }
        return sb.toString();
    }
}
