/*
 * Stand-in for RongCloud's NotificationMessage: the base of notice messages (shown centred, not as
 * a bubble, and not counted as unread).
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class NotificationMessage extends MessageContent {
}
