/*
 * Robolectric tests of the event poller through ElmerenSdk. They check what a poll sends, that
 * only changed counts reach the listener on the main thread, that the next poll is never less than
 * 60 seconds away whatever the service asks, and how enabling notifications reschedules polling.
 */
package com.elmeren.sdk.android;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EventPollerTest extends StandInTestCase {

    @Test
    public void changedCountsReachTheListener() throws Exception {
        initSdk();
        List<String> heard = new ArrayList<>();
        ElmerenSdk.setEventListener(new ElmerenEventListener() {
            @Override
            public void onUpdateUnreadMessageCount(int unreadMessageCount) {
                heard.add("unread " + unreadMessageCount + onWhichThread());
            }

            @Override
            public void onUpdateUnansweredMessageCount(int unansweredMessageCount) {
                heard.add("unanswered " + unansweredMessageCount + onWhichThread());
            }
        });
        ElmerenSdk.setConfig(new ElmerenConfig().setLanguage("fi"));
        ElmerenSdk.setSignedMetadataToken("signed-token");
        ElmerenSdk.setNotificationsEnabled(false);
        // An earlier poll saw 2 unanswered messages
        ElmerenSdk.unansweredMessageCount = 2;
        // Unread goes from 0 to 3 while unanswered stays at 2, so only the unread change is
        // expected to be heard.
        service.setCounts(deviceId, 3, 2);

        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(1);
        waitFor(() -> !heard.isEmpty());
        // The game updates its UI from the listener, which only the main thread may do
        assertEquals(Arrays.asList("unread 3 on the main thread"), heard);

        Map<String, String> query = service.getEventsQueries().get(0);
        assertEquals(deviceId, query.get("deviceId"));
        assertEquals("p1", query.get("unsignedPlayerId"));
        assertEquals("signed-token", query.get("signedMetadataToken"));
        // Notifications were disabled above, so the poll reports them paused.
        assertEquals("true", query.get("notificationsPaused"));
        assertEquals("fi", query.get("language"));
    }

    @Test
    public void neverPollsWithinSixtySeconds() throws Exception {
        initSdk();
        // The service asks for a poll after 5 seconds; ten seconds later only the first query may
        // exist.
        service.setNextPollSeconds(5);
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(1);
        waitFor(() -> logged("events response"));

        idle(10);
        settle();
        assertEquals(1, service.getEventsQueries().size());
    }

    @Test
    public void enablingNotificationsTakesThePlaceOfThePendingPoll() throws Exception {
        initSdk();
        service.setNextPollSeconds(120);
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(1);
        waitFor(() -> logged("events response"));
        settle();
        // Two schedulings are expected by the time the first response is handled.
        assertEquals(2, timesLogged("Scheduling poll events request"));

        ElmerenSdk.setNotificationsEnabled(true);
        idle(200);
        // A poll now, held back to a minute after the last one, and so on each minute: the poll that was
        // pending for 120 seconds never comes on top
        assertEquals(2 + 5, timesLogged("Scheduling poll events request"));
    }

    /**
     * Tags each heard call with the thread it ran on.
     */
    private static String onWhichThread() {
        return Looper.myLooper() == Looper.getMainLooper() ? " on the main thread" : " on another thread";
    }
}
