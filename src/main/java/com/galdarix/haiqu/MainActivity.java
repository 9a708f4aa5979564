/*
 * onCreate wires every tab and both action buttons to onClick. It then shows either the tab saved
 * in the state bundle or the one chosen by the launching intent's "tab" extra. showTab keeps
 * fragments and current in step, so current names the visible fragment. Publish and message clicks
 * first go through CommonUtils.needLogin; if it returns true, onActivityResult resumes the same
 * action when the result code is 1.
 */
package com.galdarix.haiqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galdarix.haiqu.ui.alumni.AlumniNewFragment;
import com.galdarix.haiqu.ui.alumni.acticity.ActivityActivity;
import com.galdarix.haiqu.ui.alumni.acticity.TextStateActivity;
import com.galdarix.haiqu.ui.alumni.acticity.VoteActivity;
import com.galdarix.haiqu.ui.home.HomeFragment;
import com.galdarix.haiqu.ui.home.acticity.WalletActivity;
import com.galdarix.haiqu.ui.message.activity.MessageCenterActivity;
import com.galdarix.haiqu.ui.my.MyFragment;
import com.galdarix.haiqu.utils.CommonUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * The app's start: four tabs (Home, Alumni, Wallet, My) in one container, each fragment added on its first
 * show and then switched with hide / show, so that their onHiddenChanged refreshes run; and the publish entry
 * that opens the post composers (text, vote, event) and the message centre, once logged in.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These request codes are passed to needLogin so that onActivityResult knows which action to
     * resume.
     */
    private static final int PUBLISH_LOGIN = 3001;
    private static final int MESSAGE_LOGIN = 3002;
    /**
     * Index i is shared by this array, the fragments slot, the "tab"+i tag and the case that
     * newTab picks, so the order must stay aligned.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_alumni, R.id.tab_wallet, R.id.tab_my};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Starts at -1, so the first showTab hides nothing and is never skipped as a repeat.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tab_publish).setOnClickListener(this);
        findViewById(R.id.tab_message).setOnClickListener(this);
        // After a recreate, the fragment manager has already restored the fragments. They are
        // found by tag instead of being added again, which would put duplicates in the container.
        if (savedInstanceState != null) {
            for (int i = 0; i < TAB_IDS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            showTab(savedInstanceState.getInt("current", 0));
        } else {
            // For example, extra "tab"=2 opens the Wallet tab, and a missing extra opens Home.
            showTab(getIntent().getIntExtra("tab", 0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_publish) {
            // When needLogin returns true nothing opens here; choosePost runs later from
            // onActivityResult.
            if (!CommonUtils.needLogin(this, PUBLISH_LOGIN)) {
                choosePost();
            }
            return;
        }
        if (v.getId() == R.id.tab_message) {
            if (!CommonUtils.needLogin(this, MESSAGE_LOGIN)) {
                startActivity(new Intent(this, MessageCenterActivity.class));
            }
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 resumes the action. Any other result leaves the screen unchanged.
        if (requestCode == PUBLISH_LOGIN && resultCode == 1) {
            choosePost();
        } else if (requestCode == MESSAGE_LOGIN && resultCode == 1) {
            startActivity(new Intent(this, MessageCenterActivity.class));
        }
    }

    private void showTab(int index) {
        // Tapping the visible tab again does nothing: no transaction and no recolouring.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // On a tab's first visit its fragment is created and added under tag "tab"+index, the tag
        // that onCreate looks up after a restore.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            ft.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        // commitNow applies the hide and show synchronously, before current changes.
        ft.commitNow();
        current = index;
        // Colours the chosen tab theme_blue and the rest gray. Each tab view must be a TextView,
        // or the cast throws.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.theme_blue : R.color.font_color_gray));
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return AlumniNewFragment.newInstance();
            case 2:
                return WalletActivity.newInstance();
            case 3:
                return MyFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    /** The composers nothing else starts: a text post (type "1" with a bundle holding no pictures yet), a vote, an event. */
    private void choosePost() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"发动态", "发投票", "发活动"}, (dialog, which) -> {
                    Intent intent;
                    // which is the tapped row: 0 opens the text post, 1 the vote, and anything
                    // else the event composer.
                    if (which == 0) {
                        intent = new Intent(this, TextStateActivity.class);
                        intent.putExtra("type", "1");
                        Bundle pictures = new Bundle();
                        pictures.putParcelableArrayList("selectList", new ArrayList<LocalMedia>());
                        intent.putExtra("selectList", pictures);
                    } else if (which == 1) {
                        intent = new Intent(this, VoteActivity.class);
                    } else {
                        intent = new Intent(this, ActivityActivity.class);
                    }
                    startActivity(intent);
                })
                .show();
    }
}
