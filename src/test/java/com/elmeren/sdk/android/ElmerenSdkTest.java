/*
 * Robolectric tests of ElmerenSdk against the local service: the device id and stored settings
 * after init, settings-fetch retries, and polling started and paused by login, logout, the support
 * view, the background and lost connectivity. Pauses are shown by advancing the main looper,
 * letting requests settle and finding no events queries. The last test checks how getMetadata
 * merges the player, tags and fields.
 */
package com.elmeren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

public class ElmerenSdkTest extends StandInTestCase {

    @Test
    public void initKeepsOneDeviceIdAndStoresTheSettings() throws Exception {
        initSdk();
        String firstDeviceId = deviceId;
        // A second init must keep the same device id.
        initSdk();
        assertEquals(firstDeviceId, deviceId);

        PersistedConfig config = new PersistedConfig(app);
        // The expected values are the r, g, b of the SETTINGS branding colors in hex with opaque
        // alpha; for example, 17, 34, 51 give 0xFF112233.
        assertEquals(0xFF112233, config.getColor("textColor", 0));
        assertEquals(0xFFFAF0E6, config.getColor("backgroundColor", 0));
        assertEquals(0xFFC82814, config.getColor("accentColor", 0));
        assertEquals("light", config.getStatusBarStyle());
        assertEquals(30, config.getDouble("recordRetentionAfterSecs", 0), 0);
        assertEquals(3600, config.getDouble("resetSessionAfterSecs", 0), 0);
        // The server asked for 10 s: never less than 60
        assertEquals(60, config.getDouble("retryIntervalSecs", 0), 0);
    }

    @Test
    public void failedSettingsFetchIsRetried() throws Exception {
        // With the service down, the first settings fetch fails and is logged.
        service.stop();
        ElmerenSdk.init(app, TOKEN, "localhost");
        waitFor(() -> logged("Error getting SDK settings"));

        service.start();
        // Eight seconds of looper time are expected to cover the retry.
        idle(8);
        waitFor(() -> new PersistedConfig(app).getColor("textColor", 0) == 0xFF112233);
    }

    @Test
    public void settingsFetchStoppedInTheBackgroundIsNotRetriedThere() throws Exception {
        // The settings request is held unanswered while the game goes to the background, then
        // dropped.
        dropRequest(() -> {
            game = start(Activity.class, null);
            ElmerenSdk.init(game.get(), TOKEN, "localhost");
        }, () -> game.pause().stop());
        waitFor(() -> logged("Error getting SDK settings"));
        service.start();
        idle(60);
        settle();
        // After 60 seconds in the background, the only fetch logged is the first one.
        assertEquals(1, timesLogged("Fetching settings"));

        // Coming back to the foreground is expected to fetch the settings again.
        game.restart().resume();
        waitFor(() -> new PersistedConfig(app).getColor("textColor", 0) == 0xFF112233);
    }

    @Test
    public void loginAndLogoutStartAndStopPolling() throws Exception {
        initSdk();
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        ElmerenSdk.logout();
        // Closing the support view while logged out starts no polling either
        ElmerenSdk.open(app, null, null);
        startSupportView().pause().stop().destroy();
        idle(2);
        settle();
        // No events query may go out while logged out.
        assertTrue(service.getEventsQueries().isEmpty());

        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));
        idle(1);
        waitFor(() -> service.getEventsQueries().size() == 1);
    }

    @Test
    public void supportViewOpenAndCloseReachTheListenerAndPausePolling() throws Exception {
        initSdk();
        List<String> heard = new ArrayList<>();
        ElmerenSdk.setEventListener(new ElmerenEventListener() {
            @Override
            public void onOpen() {
                heard.add("open");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));

        ElmerenSdk.open(app, "/faq", null);
        ActivityController<SupportViewActivity> supportView = startSupportView();
        idle(2);
        settle();
        // While the support view is open, no poll goes out.
        assertTrue(service.getEventsQueries().isEmpty());

        ElmerenSdk.close();
        // The test runs on the main thread, where runOnUiThread calls finish at once.
        assertTrue(supportView.get().isFinishing());
        supportView.pause().stop().destroy();
        // Creation and destruction of the view reach the listener in that order.
        assertEquals(Arrays.asList("open", "close"), heard);
        idle(1);
        waitFor(() -> service.getEventsQueries().size() == 1);
    }

    @Test
    public void backgroundAndOfflinePausePolling() throws Exception {
        initSdk();
        ElmerenSdk.login(new ElmerenPlayer().setId("p1"));

        game.pause().stop();
        idle(2);
        settle();
        assertTrue(service.getEventsQueries().isEmpty());
        game.restart().resume();

        Network network = ShadowNetwork.newInstance(1);
        List<ConnectivityManager.NetworkCallback> callbacks =
                new ArrayList<>(shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks());
        // Drives the callbacks registered at init directly, as a real network loss would.
        callbacks.forEach(callback -> callback.onLost(network));
        idle(2);
        settle();
        assertTrue(service.getEventsQueries().isEmpty());

        callbacks.forEach(callback -> callback.onAvailable(network));
        idle(1);
        waitFor(() -> service.getEventsQueries().size() == 1);
    }

    @Test
    public void metadataCarriesPlayerTagsAndFields() throws Exception {
        initSdk();
        Map<String, Object> fields = new HashMap<>();
        fields.put("level", 12);
        fields.put("server", "eu");
        ElmerenSdk.setConfig(new ElmerenConfig().setTags(Arrays.asList("vip")).setFields(fields));
        ElmerenSdk.login(new ElmerenPlayer().setId("p1").setName("Ann").setEmail("ann@example.com").setTier(3));

        // The per-call config overrides only "server"; "level" and the tags come from the global
        // config.
        JSONObject metadata = ElmerenSdk.getMetadata(
                new ElmerenConfig().setFields(Collections.singletonMap("server", "us")));
        JSONObject player = metadata.getJSONObject("player");
        assertEquals("p1 Ann ann@example.com 3", player.getString("id") + " " + player.getString("name")
                + " " + player.getString("email") + " " + player.getInt("tier"));
        assertEquals("[\"vip\"]", metadata.getJSONArray("tags").toString());
        assertEquals(12, metadata.getJSONObject("fields").getInt("level"));
        assertEquals("us", metadata.getJSONObject("fields").getString("server"));

        ElmerenSdk.setConfig(new ElmerenConfig().setLanguage("fi"));
        // A global config without fields leaves the fields object empty.
        assertEquals(0, ElmerenSdk.getMetadata(null).getJSONObject("fields").length());
    }
}
