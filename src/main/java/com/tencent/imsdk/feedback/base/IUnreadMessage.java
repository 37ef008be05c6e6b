package com.tencent.imsdk.feedback.base;

/**
 * Unread feedback messages; only the listener type FeedbackBase names.
 */
public interface IUnreadMessage {

    /**
     * This interface has no methods; it only serves as a type.
     */
    interface UnreadMessageListener {
    }
}
