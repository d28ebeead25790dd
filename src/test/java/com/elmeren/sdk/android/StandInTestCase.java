package com.elmeren.sdk.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elmeren.service.SupportServiceStandIn;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the SDK as the game joins it, against the support service's stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
    static final String TOKEN = "test-token";
    /**
     * retryIntervalSecs 10 is below the 60-second floor that the tests expect to be stored.
     */
    static final String SETTINGS = "{\"recordRetentionAfterSecs\":30,\"resetSessionAfterSecs\":3600,"
            + "\"retryIntervalSecs\":10,\"branding\":{\"colors\":{\"text\":{\"r\":17,\"g\":34,\"b\":51},"
            + "\"background\":{\"r\":250,\"g\":240,\"b\":230},\"accent\":{\"r\":200,\"g\":40,\"b\":20}},"
            + "\"statusBarStyle\":\"light\"}}";

    Application app;
    SupportServiceStandIn service;
    String deviceId;
    ActivityController<Activity> game;
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = new SupportServiceStandIn(TOKEN, SETTINGS);
        service.start();
    }

    @After
    public void stopService() {
        // The SDK's state is static and outlives each test, so everything that was set is reset
        // here.
        for (ActivityController<?> activity : activities) {
            activity.close();
        }
        ElmerenSdk.logout();
        ElmerenSdk.setConfig(null);
        ElmerenSdk.setEventListener(null);
        ElmerenSdk.setSignedMetadataToken(null);
        ElmerenSdk.setNotificationsEnabled(true);
        ElmerenSdk.unreadMessageCount = 0;
        ElmerenSdk.unansweredMessageCount = 0;
        service.stop();
    }

    void restartService(String settings) throws Exception {
        service.stop();
        service = new SupportServiceStandIn(TOKEN, settings);
        service.start();
    }

    /** Sets up the SDK from the game's running activity, and waits for its settings. */
    void initSdk() {
        game = start(Activity.class, null);
        ElmerenSdk.init(game.get(), TOKEN, "localhost");
        // Reads the device id the same way the SDK does.
        deviceId = DeviceInfo.getOrCreateDeviceUUID(app);
        // The status bar style is the last setting stored, before what the fetch hands to the main thread
        waitFor(() -> new PersistedConfig(app).getStatusBarStyle().equals("light"));
        // Runs what the settings fetch handed to the main thread.
        idle(0);
    }

    <T extends Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        activities.add(controller);
        return controller;
    }

    /** Starts the support view that the SDK last asked to start. */
    ActivityController<SupportViewActivity> startSupportView() {
        return start(SupportViewActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Holds the request that the first step makes unanswered while the second step is taken, then drops it
     * as a lost connection does. The service is down until the test starts it again.
     */
    void dropRequest(Runnable request, Runnable whileUnanswered) throws Exception {
        service.stop();
        try (ServerSocket silent = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            // If the expected request never comes, accept throws after 5 seconds rather than
            // hanging the test.
            silent.setSoTimeout(5000);
            request.run();
            // Closing the accepted socket drops the connection, as a lost network would.
            try (Socket unanswered = silent.accept()) {
                whileUnanswered.run();
            }
        }
    }

    static void idle(long seconds) {
        // Advances the main looper's clock, so delayed tasks run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Gives a request that the SDK should not have made the time to arrive. */
    static void settle() throws InterruptedException {
        // Real time, because the network threads run outside the looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String message) {
        return timesLogged(message) > 0;
    }

    static long timesLogged(String message) {
        // Matches by prefix, so messages carrying details still count.
        return ShadowLog.getLogsForTag("ElmerenSdk").stream().filter(item -> item.msg.startsWith(message)).count();
    }

    /** Runs the main looper until the SDK's network threads have done their part. */
    static void waitFor(BooleanSupplier condition) {
        // 100 tries at 50 ms each: about five seconds before failing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out");
    }
}
