/*
 * Posts a support notification that opens the support view when tapped. showNotification checks
 * the context and, on newer Android versions, the notification permission. It then registers the
 * channel, builds the intent with ElmerenSdk.createSupportViewIntent, wraps it in an immutable
 * PendingIntent under a fresh id, and posts it. A single lazily created instance holds the id
 * counter that all calls share. Each failed step logs a warning and returns without posting.
 */
package com.elmeren.sdk.android;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

class ElmerenNotificationManager {

    private static final String CHANNEL_ID = "com.elmeren.sdk.support";
    private static ElmerenNotificationManager instance;
    /**
     * The cast keeps only the low 32 bits of the time, so the starting id can be any int, even
     * negative; each notification takes the next value, and ++ wraps past Integer.MAX_VALUE.
     */
    private int nextNotificationId = (int) System.currentTimeMillis();

    public static ElmerenNotificationManager getInstance() {
        // Created on the first call; every later call returns this same object and so continues
        // the same id sequence.
        if (instance == null) {
            instance = new ElmerenNotificationManager();
        }
        return instance;
    }

    private ElmerenNotificationManager() {
    }

    /**
     * Shows a notification for the support view.
     * 
     * @param context  The context for displaying the notification.
     * @param title    The notification title.
     * @param text     The notification text.
     * @param duration The duration in seconds of how long the notification
     *                 should be shown.
     * @param action   The action that should be performed when
     *                 the notification is clicked.
     */
    public void showNotification(Context context, String title, String text, int duration,
            OpenPageNotificationAction action) {
        if (context == null) {
            ElmerenSdk.logWarning("Context is null, cannot show notification");
            return;
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ElmerenSdk.logWarning("Notification permission not granted, cannot show notification");
                return;
            }
        }

        // Runs on every call; on API 26+ a notification needs its channel registered first, and
        // registering an existing channel id does not create a duplicate.
        createNotificationChannel(context);

        // A null action passes a null path, leaving the choice of page to createSupportViewIntent.
        Intent intent = ElmerenSdk.createSupportViewIntent(context, action != null ? action.getPath() : null, null);
        if (intent == null) {
            ElmerenSdk.logWarning("Intent is null, cannot show notification");
            return;
        }
        // The activity is launched from a notification, outside any existing task, so it needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // A distinct request code per notification keeps FLAG_UPDATE_CURRENT from overwriting the
        // intent of an earlier, still visible notification.
        int notificationId = nextNotificationId++;

        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, CHANNEL_ID);
            // Seconds become milliseconds, for example 10 gives 10000; the long literal keeps
            // large durations from overflowing int. Below API 26 there is no timeout, so the
            // duration is ignored.
            builder.setTimeoutAfter(duration * 1000L);
        } else {
            builder = new Notification.Builder(context);
        }

        // A null title falls back to "Support"; priority only matters below API 26, where the
        // channel's importance does not apply.
        builder.setSmallIcon(getAppIconResourceId(context))
                .setContentTitle(title == null ? "Support" : title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system service is unavailable, the notification is silently not posted.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }
    }

    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Support";
            String description = "Support notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Uses the host app's own icon as the small icon; if the package lookup throws, it logs the
     * error and uses a system info icon instead.
     */
    private static int getAppIconResourceId(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.icon;
        } catch (Exception e) {
            ElmerenSdk.logError("Failed to get app icon, using fallback icon", e);
            return android.R.drawable.ic_dialog_info;
        }
    }
}
