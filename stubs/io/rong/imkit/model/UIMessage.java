/*
 * Stand-in for RongCloud IMKit's UIMessage: a message as a row of the conversation screen.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage extends Message {

    public UIMessage(Message message) {
        super(message);
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }
}
