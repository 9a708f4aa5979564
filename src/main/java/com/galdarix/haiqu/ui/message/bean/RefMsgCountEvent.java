package com.galdarix.haiqu.ui.message.bean;

/**
 * Posted on the event bus when a message screen closes, so the unread counts are fetched again;
 * type names the kind of messages read ("chat"), or is null.
 */
public class RefMsgCountEvent {

    private String type;

    public RefMsgCountEvent() {
    }

    public RefMsgCountEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
