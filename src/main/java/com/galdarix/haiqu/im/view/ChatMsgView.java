/*
 * Shows the content of one chat Message inside a wrapping linear layout and rebuilds that content
 * only when a different message is set. setMessageContent stores the message and calls
 * parseMessage, which clears the tag list and then runs parser followed by generateChildView.
 * TextMessageView sets this view's text color and adds its own TextView child directly.
 */
package com.galdarix.haiqu.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galdarix.haiqu.im.Utils;
import com.galdarix.haiqu.im.message.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息内容显示， 当有图片格式需要解析出来
 */

public class ChatMsgView extends WarpLinearLayout{

    private Context mContext;
    private LayoutInflater inflater;
    private final String TAG_TXT = "txt";
    private final String TAG_IMG = "img";
    private Message message;
    private String chatId;
    /**
     * Per-message list of parsed entries, each a string map; it is cleared at the start of every
     * parse so entries from the previous message never carry over.
     */
    private List<Map<String, String>> mTagList;

    private static final String TAG = ChatMsgView.class.getName();
    private int textViewColor;

    private OnImageLongClickListener imageLongClickListener;

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setImageLongClickListener(OnImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    /**
     * Code-created path; unlike the XML constructor it does not call setGrivate, but both create
     * the inflater and an empty tag list.
     */
    public ChatMsgView(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mTagList = new ArrayList<Map<String, String>>();
    }

    public ChatMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGrivate(1);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mTagList = new ArrayList<Map<String, String>>();
    }


    /***
     *
     * @param message 需要加载显示的消息
     */
    public void setMessageContent(Message message) {
        // When Utils.isEquals reports the new message equal to the current one, the method returns
        // early, so binding the same message again does not reparse it.
        if (Utils.isEquals(this.message, message)) {
            return;
        }
        this.message = message;

        parseMessage();

    }

    /***
     * 解析 message
     */
    private void parseMessage() {
        // A null message is still stored by setMessageContent, but nothing is cleared or rebuilt,
        // so the existing children stay on screen.
        if (message != null) {
            mTagList.clear();
            //解析文本信息
            parser();
            generateChildView();
        }

    }

    private void parser() {



    }

    @SuppressLint("InflateParams")
    private void generateChildView() {


    }


    public interface OnImageLongClickListener{
        void onLongClick(View view);
    }

    public int getTextViewColor() {
        return this.textViewColor;
    }

    /**
     * Only stored here; callers such as TextMessageView read it back with getTextViewColor when
     * styling the text views they add.
     */
    public void setTextViewColor(int color) {
        this.textViewColor = color;
    }

    public Message getMessage() {
        return message;
    }
}
