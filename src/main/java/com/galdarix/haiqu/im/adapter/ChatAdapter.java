/*
 * Keeps the chat's messages in display order and renders each one in a RecyclerView.
 * getItemViewType sorts a message by body type and by whether its sender id matches the current
 * user; onCreateViewHolder turns that code into a TextMessageView laid out as sent or received.
 * onBindViewHolder fills in the state, content, peer id and avatar, then lets showChatTime decide
 * from the row above whether to show a timestamp. addMessage puts a message at the end, and
 * addMessageList puts a history page at the front.
 */
package com.galdarix.haiqu.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galdarix.haiqu.im.message.Message;
import com.galdarix.haiqu.im.view.MessageViewBase;
import com.galdarix.haiqu.im.view.TextMessageView;
import com.galdarix.haiqu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {
    /**
     * View-type codes returned by getItemViewType; only the two text codes get a layout of their
     * own in onCreateViewHolder.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;

    /**
     * Index 0 is the top of the chat: history pages are inserted there and new messages go at the
     * end.
     */
    private List<Message> mMessageList;

    private Context mContext;
    private String toUserId;

    public ChatAdapter(Context context, String toUserId) {
        this.toUserId = toUserId;
        this.mContext = context;
        mMessageList = new ArrayList<>();
    }

    public void addMessage(Message message) {
        // Removing an equal message and adding it again moves it to the end instead of listing it
        // twice; contains and remove both compare with equals.
        if (mMessageList.contains(message)) {
            mMessageList.remove(message);
            mMessageList.add(message);
        } else {
            mMessageList.add(message);
        }
        notifyDataSetChanged();
    }

    public void addMessageList(@NonNull List<Message> messageList) {
        // Each page goes in front of the rows already shown and keeps its own order, so paging
        // back stacks older pages on top.
        mMessageList.addAll(0, messageList);
        notifyDataSetChanged();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private MessageViewBase messageViewBase;

        MessageViewHolder(MessageViewBase messageViewBase) {
            super(messageViewBase);
            this.messageViewBase = messageViewBase;
            // The layout is loaded once, when the holder is created, not on every bind.
            messageViewBase.loadLayoutResouce();
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 999 lays the message out as sent by the current user, 888 as received
        switch (viewType) {
            case MESSAGE_TYPE_RECV_TXT:
                return new MessageViewHolder(new TextMessageView(parent.getContext(), 888));
            case MESSAGE_TYPE_SENT_TXT:
                return new MessageViewHolder(new TextMessageView(parent.getContext(), 999));
            // Every other code, both image codes included, gets a text view laid out as received.
            default:
                return new MessageViewHolder(new TextMessageView(parent.getContext(), 888));
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Message message = mMessageList.get(position);
        holder.messageViewBase.messageState(message.getState());
        holder.messageViewBase.setMesContent(message.getMsgContent());
        holder.messageViewBase.setUserId(toUserId);
        if (message.getFrom() != null) {
            holder.messageViewBase.loadHeadImage(message.getFrom().getHeadUrl());
        }
        showChatTime(message, holder.messageViewBase, position);
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mMessageList.get(position);
        switch (message.getMessageBodyType()) {
            case Text:
                // A message with no sender counts as sent by the current user.
                if (message.getFrom() == null) {
                    return MESSAGE_TYPE_SENT_TXT;
                }
                return message.getFrom().getId().equals(getCurrentUserId()) ? MESSAGE_TYPE_SENT_TXT : MESSAGE_TYPE_RECV_TXT;
            case Image:
                if (message.getFrom() == null) {
                    return MESSAGE_TYPE_SENT_IMAGE;
                }
                return message.getFrom().getId().equals(getCurrentUserId()) ? MESSAGE_TYPE_SENT_IMAGE:
                        MESSAGE_TYPE_RECV_IMAGE;
            default:
                break;
        }
        // Other body types fall back to the RecyclerView default of 0, which equals the
        // received-text code.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    private String getCurrentUserId() {
        return CommonUtils.getUserId();
    }

    private void showChatTime(Message message, MessageViewBase messageViewBase, int position) {
        Date currentDate = message.getTime();
        // A row shows its time only if it is more than five minutes from the row above it: rows 6
        // minutes apart show it, rows exactly 5 minutes apart hide it. The first row shows its
        // time whenever it has one.
        if (position > 0) {
            Date previousDate = mMessageList.get(position - 1).getTime();
            if(previousDate != null && currentDate != null) {
                long timeInterval = previousDate.getTime() - currentDate.getTime();
                long timeIntervalFiveMin = 5 * 60 * 1000;
                if (Math.abs(timeInterval) > timeIntervalFiveMin) {
                    messageViewBase.showTime(message.getTime());
                }else {
                    messageViewBase.hideTime();
                }

            } else {
                messageViewBase.hideTime();
            }
        } else if(currentDate != null){
                messageViewBase.showTime(message.getTime());
        } else {
            messageViewBase.hideTime();
        }
    }
}
