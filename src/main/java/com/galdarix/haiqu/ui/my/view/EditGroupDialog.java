/*
 * Shows a dialog for choosing which friend groups a friend belongs to. When its view is built, it
 * wires the buttons and list, then fetches the groups for the current openId and the id given by
 * the host. Tapping a row flips that group's groupType between 2 (selected) and 0, keeping
 * selection state in the shared mDataList. Confirming sends every selected groupId, comma-joined,
 * through changeGroup. The new-group button opens a nested dialog that validates a name, calls
 * addGroup and then reloads the list. The host context must implement OnDialogInteractionListener,
 * which is stored in onAttach and cleared in onDetach.
 */
package com.galdarix.haiqu.ui.my.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.im.SoftInputUtil;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.ui.my.bean.GroupByFidResp;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;
import com.galdarix.haiqu.widget.NiceDialog.BaseNiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.NiceDialog;
import com.galdarix.haiqu.widget.NiceDialog.ViewConvertListener;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:修改好友分组 弹窗
 */
public class EditGroupDialog extends BaseNiceDialog implements OnClickListener {

    /**
     * Assigned only in the show(FragmentManager) override below; showCrateNewGroup shows the
     * nested new-group dialog through it.
     */
    private FragmentManager fragmentManager;

    /**
     * Single list backing both the adapter and changeFriend; each item's groupType doubles as the
     * selection flag, with 2 meaning selected.
     */
    private List<GroupByFidResp.ListBean> mDataList;
    private GroupAdapter mAdapter;
    /**
     * Non-null between onAttach and onDetach; the request callbacks in changeFriend and newGroup
     * check it for null because a reply can arrive after the host has detached.
     */
    private OnDialogInteractionListener mListener;
    private String openId;

    public static EditGroupDialog init() {
        return new EditGroupDialog();
    }

    public EditGroupDialog() {
        mDataList = new ArrayList<>();
        // Read once at construction, so every request from this instance uses the same openId.
        openId = CommonUtils.getOpenId();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_edit_group;
    }

    @Override
    public void convertView(com.galdarix.haiqu.widget.NiceDialog.ViewHolder holder, BaseNiceDialog dialog) {

        TextView tvCancle = holder.getView(R.id.tv_cancle);
        TextView tvSure = holder.getView(R.id.tv_sure);
        TextView tvNewGroup = holder.getView(R.id.tv_new_group);
        RecyclerView mRvCity = holder.getView(R.id.tv_recycler_view);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvNewGroup.setOnClickListener(this);
        // Gives the list a vertical layout, with dividers drawn from a shape drawable between
        // rows.
        mRvCity.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_simple_item_decoration));
        mRvCity.addItemDecoration(itemDecoration);
        mAdapter = new GroupAdapter();
        mRvCity.setAdapter(mAdapter);

        // Loads groups every time the view is converted; this relies on onAttach having set
        // mListener, since the request reads getUserId_2 and bindToLife from it.
        queryGroup();
    }

    private void queryGroup() {
        RetrofitManager.getMsgApiService()
                .queryGroupByFid(openId, mListener.getUserId_2())
                .compose(RxSchedulers.applySchedulers())
                .compose(mListener.bindToLife())
                .subscribe(new SimpleObserver<GroupByFidResp>() {
                    @Override
                    public void onSuccess(GroupByFidResp resp) {
                        // Clears first so that a reload replaces rows instead of appending; a null
                        // list from the server leaves the dialog with zero rows.
                        mDataList.clear();
                        final List<GroupByFidResp.ListBean> respList = resp.getList();
                        if (respList != null) {
                            mDataList.addAll(respList);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (mListener != null) {
                            mListener.showFaild(msg);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener,
        // because almost every action here calls through it.
        if (context instanceof OnDialogInteractionListener) {
            mListener = (OnDialogInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDialogInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 展示弹窗
     *
     * @param manager
     */
    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        super.show(manager);
        // Stored after super.show so the nested dialog can later be shown on the same manager.
        this.fragmentManager = manager;
        return this;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_sure:
                //修改分组
                changeFriend();
                break;
            case R.id.tv_new_group:
                //新增分组
                showCrateNewGroup();
                break;
        }
    }

    /**
     * 修改分组
     */
    private void changeFriend() {
        // Collects the ids of rows whose groupType is 2, in list order, each followed by a comma.
        final StringBuilder stringBuilder = new StringBuilder();
        for (GroupByFidResp.ListBean listBean : mDataList) {
            if (listBean.getGroupType() == 2) {
                stringBuilder.append(listBean.getGroupId());
                stringBuilder.append(",");
            }
        }
        String groupId = stringBuilder.toString();
        // With no row selected, the string is empty, so an error message is shown and no request
        // is sent.
        if (TextUtils.isEmpty(groupId)) {
            mListener.showFaild("至少选择一个分组！");
            return;
        }
        // Removes the trailing comma, e.g. selected ids 3 and 7 give "3,7," and then "3,7".
        if (groupId.endsWith(",")) {
            groupId = groupId.substring(0, groupId.length() - 1);
        }
        // Loading is shown before the request; both callbacks hide it, unless the host has already
        // detached.
        mListener.showLoading();
        RetrofitManager.getMsgApiService()
                .changeGroup(openId, mListener.getUserId_2(), groupId)
                .compose(RxSchedulers.applySchedulers())
                .compose(mListener.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        // Closes this dialog before reporting success, so the success message
                        // appears once the dialog has been dismissed.
                        dismiss();
                        mListener.showSuccess("操作成功！");
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        mListener.showFaild(msg);
                    }
                });
    }


    /**
     * Builds the name-entry dialog inline; it is not a bottom sheet and setOutCancel(false) is
     * passed, so it closes through its own cancel or sure buttons.
     */
    private void showCrateNewGroup() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_new_group)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(com.galdarix.haiqu.widget.NiceDialog.ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText etGroupName = holder.getView(R.id.et_group_name);
                        holder.getView(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.tv_sure).setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                final String groupName = etGroupName.getText().toString().trim();
                                // The name is trimmed first, so "  abc " becomes "abc" (3
                                // characters) and passes, while a blank entry or one of 17 or more
                                // characters shows the error and keeps the dialog open.
                                if (TextUtils.isEmpty(groupName) || groupName.length() > 16) {
                                    mListener.showFaild("分组名须为1-16个字符！");
                                    return;
                                }
                                //隐藏软键盘
                                SoftInputUtil.hideSoftInput(getContext(), v);
                                //创建分组
                                newGroup(dialog, groupName);
                            }
                        });
                    }
                })
                .setShowBottom(false)
                .setOutCancel(false)
                .show(fragmentManager);
    }

    /**
     * 创建新分组
     * @param dialog
     * @param groupName
     */
    private void newGroup(final BaseNiceDialog dialog, String groupName) {
        // The trimmed name is passed through CommonUtils.encode, and the result is what goes to
        // addGroup.
        groupName = CommonUtils.encode(groupName);
        mListener.showLoading();
        RetrofitManager.getMsgApiService()
                .addGroup(openId, groupName)
                .compose(RxSchedulers.applySchedulers())
                .compose(mListener.bindToLife())
                .subscribe(new SimpleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        // Dismisses only the nested name dialog; this group dialog stays open.
                        dialog.dismiss();
                        mListener.showSuccess("操作成功！");
                        // Reloading replaces mDataList with server data, so any selections toggled
                        // but not yet confirmed are lost.
                        queryGroup();
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        mListener.showFaild(msg);
                    }
                });
    }

    /**
     * Renders mDataList rows and toggles their selection in place; nothing is sent until the sure
     * button calls changeFriend.
     */
    private class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_edit_group, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int fPosotion) {
            // Row data is read by the bound position, and the click listener below captures both
            // that position and the item.
            final GroupByFidResp.ListBean listBean = mDataList.get(fPosotion);
            holder.tvGroupName.setText(listBean.getGroupName());
            // The member count is wrapped in full-width parentheses, e.g. a count of 5 shows as
            // "（5）".
            holder.tvCount.setText("（" + listBean.getGroupNumber() + "）");
            // Captured at bind time, so the click below toggles from the state that was drawn;
            // notifyItemChanged rebinds the row, which captures the new state for the next tap.
            final int groupType = listBean.getGroupType();
            if (groupType == 2) {
                holder.ivState.setImageResource(R.drawable.icon_choosed);
            } else {
                holder.ivState.setImageResource(R.drawable.icon_unchoose);
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A value of 2 becomes 0; any other value becomes 2, so a row only ever
                    // switches between those two states through taps.
                    if (groupType == 2) {
                        listBean.setGroupType(0);
                    } else {
                        listBean.setGroupType(2);
                    }
                    notifyItemChanged(fPosotion);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Tied directly to mDataList, so notifyDataSetChanged after a reload is what updates
            // the row count.
            return mDataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvGroupName, tvCount;
            ImageView ivState;

            public ViewHolder(View itemView) {
                super(itemView);
                tvGroupName = itemView.findViewById(R.id.tv_group_name);
                tvCount = itemView.findViewById(R.id.tv_count);
                // The state icon is looked up by the iv_right id and shows the chosen or unchosen
                // drawable.
                ivState = itemView.findViewById(R.id.iv_right);
            }
        }
    }

    /**
     * Implemented by the host context. getUserId_2 is sent as the second argument of
     * queryGroupByFid and changeGroup, and bindToLife ties each request to the host's lifecycle.
     */
    public interface OnDialogInteractionListener {
        String getUserId_2();

        <T> LifecycleTransformer<T> bindToLife();

        /**
         * Called after a changeGroup or addGroup reply, to pair with showLoading.
         */
        void hideLoading();

        void showLoading();

        /**
         * Receives the validation messages and the server failure messages.
         */
        void showFaild(String message);

        /**
         * Called after a successful changeGroup or addGroup request.
         */
        void showSuccess(String message);
    }
}
