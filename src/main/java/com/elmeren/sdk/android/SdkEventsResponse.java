package com.elmeren.sdk.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed body of the events endpoint response.
 */
class SdkEventsResponse {
    private double nextPollSeconds;
    private List<NotificationItem> notifications;
    private Boolean pollWhenNotificationsEnabled;
    private int unreadMessageCount;
    private int unansweredMessageCount;

    public SdkEventsResponse(double nextPollSeconds, List<NotificationItem> notifications, Boolean pollWhenNotificationsEnabled, int unreadMessageCount, int unansweredMessageCount) {
        this.nextPollSeconds = nextPollSeconds;
        this.notifications = notifications;
        this.pollWhenNotificationsEnabled = pollWhenNotificationsEnabled;
        this.unreadMessageCount = unreadMessageCount;
        this.unansweredMessageCount = unansweredMessageCount;
    }

    public double getNextPollSeconds() { return nextPollSeconds; }
    public List<NotificationItem> getNotifications() { return notifications; }
    public Boolean getPollWhenNotificationsEnabled() { return pollWhenNotificationsEnabled; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public int getUnansweredMessageCount() { return unansweredMessageCount; }

    /**
     * nextPollSeconds, unreadMessageCount, unansweredMessageCount and notifications are required.
     * A missing one, or one of the wrong type, throws JSONException and fails the whole response.
     * getInt truncates, so 3.7 reads as 3.
     */
    public static SdkEventsResponse fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        double nextPollSeconds = jsonObject.getDouble("nextPollSeconds");
        // An absent or null value gives null, which leaves the poller's setting unchanged.
        Boolean pollWhenNotificationsEnabled = jsonObject.has("pollWhenNotificationsEnabled") && !jsonObject.isNull("pollWhenNotificationsEnabled")
                ? jsonObject.getBoolean("pollWhenNotificationsEnabled")
                : null;

        int unreadMessageCount = jsonObject.getInt("unreadMessageCount");
        int unansweredMessageCount = jsonObject.getInt("unansweredMessageCount");

        JSONArray notificationsArray = jsonObject.getJSONArray("notifications");
        List<NotificationItem> notifications = new ArrayList<>();

        // Each bad item is dropped on its own, and the rest are still returned.
        for (int i = 0; i < notificationsArray.length(); i++) {
            try {
                JSONObject notificationObject = notificationsArray.getJSONObject(i);

                // title is optional, while text and closeAfterSeconds are required.
                String title = notificationObject.has("title") && !notificationObject.isNull("title") ? notificationObject.getString("title") : null;
                String text = notificationObject.getString("text");
                OpenPageNotificationAction action = null;
                int closeAfterSeconds = notificationObject.getInt("closeAfterSeconds");

                if (notificationObject.has("action") && !notificationObject.isNull("action")) {
                    JSONObject actionObject = notificationObject.getJSONObject("action");
                    String actionTypeStr = actionObject.getString("type");
                    String actionPath = actionObject.getString("path");

                    // An unknown type throws IllegalArgumentException, caught below, so the whole
                    // notification is dropped, not just its action.
                    OpenPageNotificationActionType actionType = OpenPageNotificationActionType.valueOf(actionTypeStr);
                    action = new OpenPageNotificationAction(actionType, actionPath);
                }

                notifications.add(new NotificationItem(title, text, action, closeAfterSeconds));
            } catch (Exception e) {
                // Skip the invalid notification
                ElmerenSdk.logWarning("Skipping invalid notification: " + e.getMessage());
            }
        }

        return new SdkEventsResponse(nextPollSeconds, notifications, pollWhenNotificationsEnabled, unreadMessageCount, unansweredMessageCount);
    }
}
