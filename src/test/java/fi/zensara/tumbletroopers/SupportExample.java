package fi.zensara.tumbletroopers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elmeren.sdk.android.ElmerenConfig;
import com.elmeren.sdk.android.ElmerenEventListener;
import com.elmeren.sdk.android.ElmerenPlayer;
import com.elmeren.sdk.android.ElmerenSdk;
import com.elmeren.sdk.android.SupportViewActivity;
import com.elmeren.sdk.android.SupportViewConfiguration;
import com.elmeren.service.SupportServiceStandIn;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's part, run under Robolectric against the support service's stand-in (README's start
 * command): it sets up the SDK, logs a player in and prints what each step returned.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportExample {
    private static final String TOKEN = "tumble-troopers";
    /**
     * Colours are given as r/g/b values from 0 to 255. statusBarStyle is the key the settings wait
     * below looks for.
     */
    private static final String SETTINGS = "{\"recordRetentionAfterSecs\":30,\"resetSessionAfterSecs\":3600,"
            + "\"retryIntervalSecs\":120,\"branding\":{\"colors\":{\"text\":{\"r\":20,\"g\":30,\"b\":40},"
            + "\"background\":{\"r\":245,\"g\":240,\"b\":230},\"accent\":{\"r\":220,\"g\":60,\"b\":30}},"
            + "\"statusBarStyle\":\"light\"}}";

    /**
     * -1 means not reported yet: index 0 holds the unread count and index 1 the unanswered count,
     * both written by the listener.
     */
    private final int[] counts = { -1, -1 };
    /**
     * A plain Activity plays the game's activity, which init receives.
     */
    private final ActivityController<Activity> game = Robolectric.buildActivity(Activity.class);

    @Test
    public void run() throws Exception {
        SupportServiceStandIn service = new SupportServiceStandIn(TOKEN, SETTINGS);
        service.start();
        try {
            play(service);
        } finally {
            ElmerenSdk.logout();
            game.close();
            service.stop();
        }
    }

    private void play(SupportServiceStandIn service) {
        Application app = RuntimeEnvironment.getApplication();
        // The game asks for the notification permission, and the player grants it
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Takes the game activity through create, start and resume before init is given it.
        game.setup();

        ElmerenSdk.init(game.get(), TOKEN, "localhost");
        SharedPreferences preferences = app.getSharedPreferences(
                app.getString(com.elmeren.sdk.android.R.string.preference_file_key), 0);
        String deviceId = preferences.getString(app.getString(com.elmeren.sdk.android.R.string.device_id_pref_key), null);
        System.out.println("init: device id " + deviceId);

        // The status bar style is the last setting stored
        waitFor("settings", () -> preferences.contains("config.statusBarStyle"));
        System.out.println("settings stored: " + preferences.getAll());

        ElmerenSdk.setEventListener(new ElmerenEventListener() {
            @Override
            public void onOpen() {
                System.out.println("listener: support view opened");
            }

            @Override
            public void onClose() {
                System.out.println("listener: support view closed");
            }

            @Override
            public void onUpdateUnreadMessageCount(int unreadMessageCount) {
                counts[0] = unreadMessageCount;
            }

            @Override
            public void onUpdateUnansweredMessageCount(int unansweredMessageCount) {
                counts[1] = unansweredMessageCount;
            }
        });
        ElmerenSdk.setConfig(new ElmerenConfig()
                .setLanguage("en")
                .setTags(Arrays.asList("android", "beta"))
                .setFields(Collections.singletonMap("level", 12)));
        ElmerenSdk.login(new ElmerenPlayer().setId("player-7").setName("Rookie").setTier(2));
        System.out.println("login: player-7");

        service.setCounts(deviceId, 2, 1);
        service.addNotification(deviceId, "{\"title\":\"Support\",\"text\":\"You have a reply\","
                + "\"closeAfterSeconds\":60,\"action\":{\"type\":\"OPEN_PAGE\",\"path\":\"/tickets/42\"}}");
        // Advances the main looper's clock by one second, so work delayed up to then runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Both listener callbacks must have fired, not just one.
        waitFor("counts", () -> counts[0] >= 0 && counts[1] >= 0);
        System.out.println("poll: unread " + counts[0] + ", unanswered " + counts[1]);

        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        waitFor("notification", () -> !shadowOf(notificationManager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        System.out.println("notification shown: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + ": " + notification.extras.getString(Notification.EXTRA_TEXT));

        // send() can throw PendingIntent.CanceledException; it is wrapped so that play needs no
        // throws clause.
        try {
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new IllegalStateException("Tapping the notification failed", e);
        }
        // Robolectric records the started intent instead of launching it, so the support view is
        // built from that intent by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SupportViewActivity> supportView =
                Robolectric.buildActivity(SupportViewActivity.class, intent).setup();
        SupportViewConfiguration config = intent.getParcelableExtra("config");
        // The notification's action path "/tickets/42" ends up in the config, and the URL is
        // printed in the same domain + "/sdk" + path shape the activity tests check.
        System.out.println("notification tapped: support view at https://" + config.getDomain() + "/sdk" + config.getPath());

        ElmerenSdk.close();
        // Robolectric does not run the lifecycle after finish() by itself, so a finishing view is
        // taken through pause, stop and destroy here.
        if (supportView.get().isFinishing()) {
            supportView.pause().stop().destroy();
        }

        // 30 seconds is also recordRetentionAfterSecs in SETTINGS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor("retention", () -> !service.getRetentions(deviceId).isEmpty());
        List<String> retentions = service.getRetentions(deviceId);
        System.out.println("retention recorded: " + retentions.get(0));
    }

    /**
     * Makes up to 100 tries 50 ms apart, which is about 5 seconds of sleep, then throws with the
     * given name. An interrupt only sets the flag again, and the loop goes on.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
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
        throw new IllegalStateException("No " + what + " from the support service");
    }
}
