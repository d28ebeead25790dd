/*
 * Holds one notification's title, text, page action and close delay in seconds, set in the
 * constructor and read through getters; EventPoller passes each value to the notification manager.
 */
package com.elmeren.sdk.android;

class NotificationItem {
    private String title;
    private String text;
    private OpenPageNotificationAction action;
    private int closeAfterSeconds;

    public NotificationItem(String title, String text, OpenPageNotificationAction action, int closeAfterSeconds) {
        this.title = title;
        this.text = text;
        this.action = action;
        this.closeAfterSeconds = closeAfterSeconds;
    }

    public String getTitle() { return title; }
    public String getText() { return text; }
    public OpenPageNotificationAction getAction() { return action; }
    public int getCloseAfterSeconds() { return closeAfterSeconds; }
}
