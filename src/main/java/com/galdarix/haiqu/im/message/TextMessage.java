/*
 * Plain text Message whose body type is always Text. Its sender, content and date are set by the
 * caller, and ChatPresenter sets its state and date once the server answers.
 */
package com.galdarix.haiqu.im.message;

import com.galdarix.haiqu.im.contact.Contact;

import java.util.Date;

public class TextMessage implements Message {
    private String msgContent;
    private Contact mContact;

    /**
     * New messages start as Done; ChatPresenter sets Done again on success, or Falure on failure.
     */
    private State mState = State.Done;

    private Date mMessageDate;

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setContact(Contact contact) {
        mContact = contact;
    }

    public void setMessageDate(Date messageDate) {
        mMessageDate = messageDate;
    }

    @Override
    public String getMsgContent() {
        return msgContent;
    }

    @Override
    public Contact getFrom() {
        return mContact;
    }

    @Override
    public MessageBodyType getMessageBodyType() {
        return MessageBodyType.Text;
    }

    @Override
    public void setMessageState(Message.State state) {
        mState = state;
    }

    @Override
    public Message.State getState() {
        return mState;
    }

    @Override
    public Date getTime() {
        // Until a date is set, each call returns the current time, so getTime never returns null
        // and the value moves forward between calls.
        if (mMessageDate == null) {
            return new Date();
        }
        return mMessageDate;
    }

    @Override
    public void cancel() {

    }
}
