package com.elmeren.sdk.android;

/**
 * Every callback has an empty default body, so an implementation only needs to override the events
 * it cares about.
 */
public interface ElmerenEventListener {

    /**
     * Called when the support view is opened.
     */
    default void onOpen() {

    }

    /**
     * Called when the support view is closed.
     */
    default void onClose() {

    }

    /**
     * Called when the number of unread messages is updated.
     */
    default void onUpdateUnreadMessageCount(int unreadMessageCount) {

    }

    /**
     * Called when the number of unanswered messages is updated.
     */
    default void onUpdateUnansweredMessageCount(int unansweredMessageCount) {

    }
}
