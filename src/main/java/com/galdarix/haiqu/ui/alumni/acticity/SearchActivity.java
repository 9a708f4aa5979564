/*
 * Runs a search screen with a keyword field, a two-tab pager of result fragments and a history
 * list laid over them. A keyword is submitted from the keyboard's search action, by tapping a
 * history row or by switching tabs. Each submission saves or re-stamps the keyword in the
 * HistorySearch table on a background thread, hides the history list and hands the keyword to the
 * fragment of the tab in mPostion. Tapping the field reloads mHistorySearch, newest first, and
 * shows the list again. The list adapter reads the same mHistorySearch list that loadSearchHistory
 * refills.
 */
package com.galdarix.haiqu.ui.alumni.acticity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.base.BaseActivity;
import com.galdarix.haiqu.db.HistorySearch;
import com.galdarix.haiqu.im.SoftInputUtil;
import com.galdarix.haiqu.ui.alumni.Presenter.SearchContrat;
import com.galdarix.haiqu.ui.alumni.Presenter.SearchPresenter;
import com.galdarix.haiqu.ui.alumni.adapter.MyFragmentSearchAdapter;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.widget.SelectControl;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContrat.View {

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.mViewPager1)
    ViewPager mViewPager1;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Tab labels in order; the same array sizes both the TabLayout and the pager adapter, so tab
     * index and page index line up.
     */
    private String[] tabTitle = {"状态", "用户"};
    private MyFragmentSearchAdapter mAdapter;
    private SelectControl selectControl;
    /**
     * Index of the selected tab, kept in step by onTabSelected; startSerach uses it to pick which
     * fragment receives the keyword.
     */
    private int mPostion = 0;
    /**
     * Backing list shared with HistorySearchAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<HistorySearch> mHistorySearch = new ArrayList<>();

    @Override
    protected void initInjector() {
        selectControl = new SelectControl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        tvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shows a search action on the soft keyboard so the listener below receives
        // IME_ACTION_SEARCH.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = textView.getText().toString().trim();
                    startSerach(trim);
                    SoftInputUtil.hideSoftInput(mContext, textView);
                    // Returning true consumes the search action; any other action returns false
                    // and keeps the default handling.
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*快速点击*/
                if (CommonUtils.isFastClick()) {
                    return;
                }
                loadSearchHistory();
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mRecyclerView.addItemDecoration(divider);
        // The adapter must be set before initData runs, because loadSearchHistory calls
        // getAdapter().notifyDataSetChanged() and would get a null adapter otherwise.
        HistorySearchAdapter historySearchAdapter = new HistorySearchAdapter();
        mRecyclerView.setAdapter(historySearchAdapter);

        initData();

    }

    /**
     * Blank keywords are not written to history but are still passed to the fragment. A new
     * keyword gets a row; a repeated one only gets a fresh timeMillis, which moves it to the top
     * of the list on the next load. The fragment search starts at once on the calling thread and
     * does not wait for the database write.
     */
    private void startSerach(final String keyWord) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                /*add history*/
                if (!TextUtils.isEmpty(keyWord)) {
                    HistorySearch historySearch = new Select().from(HistorySearch.class).where(Condition.column("keyWord").is(keyWord)).querySingle();
                    if (historySearch == null) {
                        HistorySearch history = new HistorySearch();
                        history.keyWord = keyWord;
                        history.timeMillis = System.currentTimeMillis();
                        history.save();
                    } else {
                        historySearch.timeMillis = System.currentTimeMillis();
                        historySearch.update();
                    }
                }

            }
        }.start();

        mRecyclerView.setVisibility(View.GONE);
        // mAdapter is created in initData, so this needs initData to have run; the target fragment
        // is chosen by mPostion.
        mAdapter.getCurFragment(mPostion).onStartSearch(keyWord);
    }


    private void initData() {
        for (String title : tabTitle) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(title);
            mTabLayout.addTab(tab);
        }

        mTabLayout.setTabTextColors(getResources().getColor(R.color.jifen_color2), getResources().getColor(R.color.colorPrimary));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));

        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // SelectControl adjusts the indicator with the values 60 and 60; its effect is defined in
        // that class.
        selectControl.setIndicator(mTabLayout, 60, 60);

        // The TabLayout's first child is the strip that holds the tab views, so dividers are set
        // on that LinearLayout.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(selectControl.dip2px(this, 0));

        mAdapter = new MyFragmentSearchAdapter(getSupportFragmentManager(), tabTitle);

        mViewPager1.setAdapter(mAdapter);
        // Swiping the pager selects the matching tab, which fires onTabSelected below and updates
        // mPostion.
        mViewPager1.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // A limit of 3 is more than the two pages, so once created both fragments stay attached
        // while the user switches tabs.
        mViewPager1.setOffscreenPageLimit(3);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The page index is stored before the search so that startSerach sends the current
                // text to the newly selected tab's fragment.
                mPostion = tab.getPosition();
                mViewPager1.setCurrentItem(tab.getPosition());

                /*tab->startSearch*/
                startSerach(etSearch.getText().toString().trim());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Fills the history list on first show; the list starts visible until a search hides it.
        loadSearchHistory();

    }

    private void loadSearchHistory() {
        // The where() call has no condition, so every row is read; orderBy with false sorts
        // timeMillis in descending order, newest search first.
        List<HistorySearch> historySearches = new Select()
                .from(HistorySearch.class)
                .where()
                .orderBy(false, "timeMillis")
                .queryList();
        mHistorySearch.clear();
        mHistorySearch.addAll(historySearches);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows one row per history entry plus one trailing row that clears all history.
     */
    private class HistorySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int NORMAL = 777;
        private static final int CLEAR = 888;

        @Override
        public int getItemViewType(int position) {
            // With three entries, positions 0 to 2 are NORMAL and position 3 is CLEAR; with no
            // entries, the single position 0 is CLEAR.
            return position < mHistorySearch.size() ? NORMAL : CLEAR;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == NORMAL) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_history, parent, false);
                return new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_clear_history, parent, false);
                return new ClearViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder vh = (ViewHolder) holder;
                // The entry is captured as final so both click listeners act on this row's record
                // even after the list is reloaded.
                final HistorySearch historySearch = mHistorySearch.get(position);
                vh.tvHistorySearch.setText(historySearch.keyWord);

                vh.tvHistorySearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /*fill etSearch && startSearch*/
                        etSearch.setText(historySearch.keyWord);
                        startSerach(historySearch.keyWord);

                        SoftInputUtil.hideSoftInput(mContext, view);
                    }
                });

                vh.ivClearItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /*remove*/
                        historySearch.delete();
                        loadSearchHistory();
                    }
                });

            } else if (holder instanceof ClearViewHolder) {
                ClearViewHolder vh = (ClearViewHolder) holder;
                vh.tvClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /*delete  table all info*/
                        AlertDialog show = new AlertDialog.Builder(mContext).setTitle("提示")
                                .setMessage("确认删除所有搜索历史？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Runs on the main thread once confirmed, removes every
                                        // HistorySearch row, then reloads, leaving only the clear
                                        // row.
                                        Delete.table(HistorySearch.class);
                                        loadSearchHistory();
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create();
                        show.show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the clear row, so the count is never zero.
            return mHistorySearch.size()  + 1;
        }

        class ClearViewHolder extends RecyclerView.ViewHolder {
            TextView tvClear;

            ClearViewHolder(View itemView) {
                super(itemView);
                tvClear = itemView.findViewById(R.id.tv_clear);
            }
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvHistorySearch;
            ImageView ivClearItem;

            public ViewHolder(View itemView) {
                super(itemView);
                tvHistorySearch = itemView.findViewById(R.id.tv_history_search);
                ivClearItem = itemView.findViewById(R.id.iv_clear_item);
            }
        }
    }

}
