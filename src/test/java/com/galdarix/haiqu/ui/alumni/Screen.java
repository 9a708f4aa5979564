package com.galdarix.haiqu.ui.alumni;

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
import android.widget.TextView;

import com.galdarix.haiqu.AppTestRule;
import com.galdarix.haiqu.host.Accounts;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the alumni and message job tests do on a screen: find views, click, read texts, open dialogs. */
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

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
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

    /** The row view of an adapter position (laid out by list()). */
    public static View row(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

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

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity the screen started last (its intent), which the test then builds itself. */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }
}
