package com.elmeren.sdk.android;

/**
 * Pairs an action type with a path, both set once in the constructor and read through getters.
 */
class OpenPageNotificationAction {
    private OpenPageNotificationActionType type;
    private String path;

    public OpenPageNotificationAction(OpenPageNotificationActionType type, String path) {
        this.type = type;
        this.path = path;
    }

    public OpenPageNotificationActionType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
