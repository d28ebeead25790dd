/*
 * Robolectric tests of retention recording through ElmerenSdk. A session starts at login or on
 * return to the foreground, and one retention is posted after recordRetentionAfterSecs of
 * foreground time. The tests check the body sent, one post per session, a session reset after
 * resetSessionAfterSecs, manual tracking when auto tracking is off, and retry after the 60-second
 * retry interval. Settings are varied by restarting the service with edited SETTINGS.
 */
package com.elmeren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class RetentionTrackerTest extends StandInTestCase {

    @Test
    public void retentionIsPostedOnceASessionWithItsMetadata() throws Exception {
        initSdk();
        ElmerenSdk.setConfig(new ElmerenConfig().setLanguage("sv"));
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        // At 29 of the 30 seconds nothing may be posted yet; the next second makes 30.
        idle(29);
        settle();
        assertTrue(service.getRetentions(deviceId).isEmpty());

        idle(1);
        waitFor(() -> service.getRetentions(deviceId).size() == 1);
        JSONObject body = new JSONObject(service.getRetentions(deviceId).get(0));
        // The body carries the token, device id, metadata and the global config's language.
        assertEquals(TOKEN, body.getString("token"));
        assertEquals(deviceId, body.getString("deviceId"));
        assertEquals("p1", body.getJSONObject("metadata").getJSONObject("player").getString("id"));
        assertEquals("sv", body.getString("language"));

        // The session has already recorded, so a manual call adds no second post.
        ElmerenSdk.trackRetention();
        idle(60);
        settle();
        assertEquals(1, service.getRetentions(deviceId).size());

        // A new login starts a new session
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(30);
        waitFor(() -> service.getRetentions(deviceId).size() == 2);
    }

    @Test
    public void sessionResetsAfterResetSessionAfterSecs() throws Exception {
        // A 0.01-second reset is far shorter than the 50 ms sleep below, so going to the
        // background and back starts a new session.
        restartService(SETTINGS.replace("\"resetSessionAfterSecs\":3600", "\"resetSessionAfterSecs\":0.01"));
        initSdk();
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(30);
        waitFor(() -> service.getRetentions(deviceId).size() == 1);

        Thread.sleep(50);
        game.pause().stop();
        game.restart().resume();
        idle(30);
        waitFor(() -> service.getRetentions(deviceId).size() == 2);
    }

    @Test
    public void retentionThatFailsAfterANewLoginIsNotRetriedInTheNewSession() throws Exception {
        restartService(SETTINGS.replace("\"recordRetentionAfterSecs\":30", "\"recordRetentionAfterSecs\":120"));
        // An hour until the next poll keeps polls away from the socket that dropRequest listens
        // on.
        service.setNextPollSeconds(3600);
        initSdk();
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(1);
        waitFor(() -> logged("events response"));
        // The 1 + 119 = 120 seconds reach recordRetentionAfterSecs, so the held request is the
        // retention post, and the second login happens while it hangs.
        dropRequest(() -> idle(119), () -> ElmerenSdk.login(new ElmerenPlayer().setId("p2")));
        waitFor(() -> logged("Error tracking retention"));
        settle();
        service.start();

        // The new session records its own after 120 seconds, not after the retry interval's 60
        idle(60);
        settle();
        assertTrue(service.getRetentions(deviceId).isEmpty());
        idle(60);
        waitFor(() -> service.getRetentions(deviceId).size() == 1);
    }

    @Test
    public void settingsThatComeDuringASessionCountItsTimeSoFar() throws Exception {
        // A 1-second recording threshold that the session passes before any settings arrive.
        restartService(SETTINGS.replace("\"recordRetentionAfterSecs\":30", "\"recordRetentionAfterSecs\":1"));
        service.stop();
        ElmerenSdk.init(app, TOKEN, "localhost");
        deviceId = DeviceInfo.getOrCreateDeviceUUID(app);
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        waitFor(() -> logged("Error getting SDK settings"));
        // The session runs for a second before the settings come, by the retry
        Thread.sleep(1000);
        service.start();
        // Time for the settings retry; the second already spent should count, so retention follows
        // at once.
        idle(8);
        waitFor(() -> service.getRetentions(deviceId).size() == 1);
    }

    @Test
    public void loginInTheBackgroundStartsTheSessionOnlyInTheForeground() throws Exception {
        initSdk();
        game.pause().stop();
        // Logging in while in the background; no session time is expected to run until the game
        // returns.
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(30);
        settle();
        assertTrue(service.getRetentions(deviceId).isEmpty());

        game.restart().resume();
        idle(30);
        waitFor(() -> service.getRetentions(deviceId).size() == 1);
    }

    @Test
    public void retentionByHandWhenAutoTrackingIsOff() throws Exception {
        // A null threshold turns automatic recording off.
        restartService(SETTINGS.replace("\"recordRetentionAfterSecs\":30", "\"recordRetentionAfterSecs\":null"));
        initSdk();
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        // An hour without a post shows nothing is recorded automatically.
        idle(3600);
        settle();
        assertTrue(service.getRetentions(deviceId).isEmpty());

        ElmerenSdk.trackRetention();
        waitFor(() -> service.getRetentions(deviceId).size() == 1);
    }

    @Test
    public void failedRetentionIsRetriedAfterTheRetryInterval() throws Exception {
        initSdk();
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        // Stopped before the 30 seconds pass, so the post fails.
        service.stop();
        idle(30);
        waitFor(() -> logged("Error tracking retention"));

        service.start();
        // 60 seconds is the retry interval: the service asked for 10, and init stores no less than
        // 60.
        idle(60);
        waitFor(() -> service.getRetentions(deviceId).size() == 1);
    }
}
