package com.galdarix.haiqu.im.message;

/**
 * Callbacks for a message's delivery outcome and for changes to its state.
 */
public interface MessageListener {
    void deliveryDone(Message message);

    void stateChanged(Message message);

    void deliveryFailure(Message message, Throwable exception);

    void deliveryCancel(Message message);
}
