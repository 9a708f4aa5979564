/*
 * Drives MainActivity under Robolectric with AppTestRule, whose io and main schedulers run in
 * place. One test checks that each tab click leaves exactly one of the four TABS fragments visible
 * and the rest hidden, and that a recreated activity reuses its restored fragments instead of
 * adding new ones. The other checks that the publish and message entries start LoginActivity1 when
 * no loginAs has run. assertShown walks the support fragment manager's list and judges only
 * fragments whose class is in TABS.
 */
package com.galdarix.haiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.galdarix.haiqu.ui.alumni.AlumniNewFragment;
import com.galdarix.haiqu.ui.home.HomeFragment;
import com.galdarix.haiqu.ui.my.MyFragment;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.wallet.fragment.WalletFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The start shows the Home tab; each tab shows its own fragment; publish and messages ask for a login first. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppTestRule app = new AppTestRule();

    @Test
    public void tabsSwitchTheirFragmentsWithHideAndShow() {
        // setup() runs create, start and resume, so the tab fragments are attached before the
        // first assertShown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertShown(activity, HomeFragment.class);

        // tabs and shown are parallel arrays: click tabs[i], expect shown[i]. For example, i = 2
        // clicks tab_my and expects MyFragment visible with the other three hidden. The list ends
        // on tab_home, so the loop returns to the start state.
        int[] tabs = {R.id.tab_alumni, R.id.tab_wallet, R.id.tab_my, R.id.tab_home};
        Class<?>[] shown = {AlumniNewFragment.class, WalletFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertShown(activity, shown[i]);
        }

        // recreated (turned): the restored tabs are used again and the current one stays shown
        activity.findViewById(R.id.tab_alumni).performClick();
        // Runs what the click posted to the main looper before recreate, so that work is done
        // before the state is saved.
        app.settle();
        activity = controller.recreate().get();
        assertShown(activity, AlumniNewFragment.class);
        // Exactly four TABS fragments must remain; if recreation added fresh fragments beside the
        // restored ones, the count would exceed four.
        assertEquals(TABS.size(), activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> TABS.contains(fragment.getClass())).count());
    }

    @Test
    public void publishAndMessagesNeedALogin() {
        // No loginAs runs in this test, so both entries meet a user who is not logged in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int entry : new int[]{R.id.tab_publish, R.id.tab_message}) {
            activity.findViewById(entry).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop round sees only
            // the activity its own click started.
            assertEquals(LoginActivity1.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static final List<Class<?>> TABS = Arrays.asList(
            HomeFragment.class, AlumniNewFragment.class, WalletFragment.class, MyFragment.class);

    private static void assertShown(MainActivity activity, Class<?> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (TABS.contains(fragment.getClass())) {
                // Expected and actual match only when visibility equals being of the asked type,
                // so the asked fragment must be shown and every other tab hidden; the simple name
                // labels a failure.
                assertEquals(fragment.getClass().getSimpleName(), type.isInstance(fragment), !fragment.isHidden());
            }
        }
        // Without this, a missing fragment of the asked type would pass, since the loop checks
        // only fragments that are present.
        assertTrue(fragments.stream().anyMatch(type::isInstance));
    }
}
