/*
 * Robolectric tests of support notifications. The local service queues notification JSON for the
 * device, login starts polling, and the tests read what reached the shadow NotificationManager.
 * They expect a missing or null title to become "Support", closeAfterSeconds to become a timeout
 * in milliseconds, and a tap to open the support view at the action's path.
 */
package com.elmeren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;

import java.util.List;

import org.junit.Test;

public class ElmerenNotificationManagerTest extends StandInTestCase {

    @Test
    public void notificationsShowAndOpenTheSupportView() throws Exception {
        // Without this grant, the second test expects a log line and no notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        initSdk();
        service.addNotification(deviceId, "{\"title\":\"Reply\",\"text\":\"We answered\",\"closeAfterSeconds\":60,"
                + "\"action\":{\"type\":\"OPEN_PAGE\",\"path\":\"/tickets/1\"}}");
        // Has no text, so it is expected not to be shown; only 3 of the 4 queued ones appear.
        service.addNotification(deviceId, "{\"title\":\"Broken\",\"closeAfterSeconds\":60}");
        service.addNotification(deviceId, "{\"text\":\"News\",\"closeAfterSeconds\":30}");
        // An explicit null title is expected to fall back like a missing one.
        service.addNotification(deviceId, "{\"title\":null,\"text\":\"Update\",\"closeAfterSeconds\":30}");

        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        // One second of main-looper time lets the first poll, scheduled at login, go out.
        idle(1);
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notificationManager).size() == 3);

        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        Notification reply = notifications.stream()
                .filter(n -> "Reply".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        Notification news = notifications.stream()
                .filter(n -> "News".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        assertEquals("We answered", reply.extras.getString(Notification.EXTRA_TEXT));
        // A closeAfterSeconds of 60 is expected as 60 × 1000 = 60000 ms.
        assertEquals(60000, reply.getTimeoutAfter());
        assertEquals(fi.zensara.tumbletroopers.R.mipmap.app_icon, reply.getSmallIcon().getResId());
        assertEquals("Support", news.extras.getString(Notification.EXTRA_TITLE));
        Notification update = notifications.stream()
                .filter(n -> "Update".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        assertEquals("Support", update.extras.getString(Notification.EXTRA_TITLE));

        assertEquals("/tickets/1", tappedPath(reply.contentIntent));
        // Without an action it opens the start page
        assertEquals("", tappedPath(news.contentIntent));
    }

    @Test
    public void noNotificationWithoutThePermission() throws Exception {
        initSdk();
        service.addNotification(deviceId, "{\"text\":\"News\",\"closeAfterSeconds\":30}");

        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(1);
        waitFor(() -> logged("Notification permission not granted"));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /**
     * Sending the PendingIntent records the started activity in the shadow application, and its
     * config extra carries the path.
     */
    private String tappedPath(PendingIntent contentIntent) throws Exception {
        contentIntent.send();
        SupportViewConfiguration config = shadowOf(app).getNextStartedActivity().getParcelableExtra("config");
        return config.getPath();
    }
}
