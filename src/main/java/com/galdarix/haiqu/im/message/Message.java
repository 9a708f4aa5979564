package com.galdarix.haiqu.im.message;

import com.galdarix.haiqu.im.contact.Contact;

import java.util.Date;

/**
 * A chat message with content, sender, body type, delivery state and time. Its state can be
 * changed after the message is created.
 */
public interface Message {

    enum State {
        Unknow,
        Sending,
        Done,
        Cancel,
        Falure
    }

    String getMsgContent();

    Contact getFrom();

    MessageBodyType getMessageBodyType();

    void setMessageState(State state);

    State getState();

    Date getTime();

    void cancel();
}
