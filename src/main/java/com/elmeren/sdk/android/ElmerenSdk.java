/*
 * Holds the SDK's process-wide state in static fields and connects the game's calls to three
 * background workers: the event poller, the retention tracker and the settings fetcher. init must
 * run before the rest does real work. It stores the token, domain and device id, reads persisted
 * intervals, builds the workers, and registers activity lifecycle callbacks and, from Android 7.0,
 * a default-network callback. Those callbacks pass foreground and connectivity changes to all
 * three workers, and creating or destroying the support activity reports open and close. open
 * builds an intent whose SupportViewConfiguration carries metadata JSON merged from the player,
 * the global config and the per-call config.
 */
package com.elmeren.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElmerenSdk {
    /**
     * The tests find the SDK's messages by counting log lines under this tag.
     */
    private static final String TAG = "ElmerenSdk";
    /**
     * Used only when no retry interval was persisted by an earlier run.
     */
    private static final double defaultRetryIntervalSecs = 300;

    /**
     * The application context, so this static field holds no activity. It is null until init, and
     * getMetadata checks for that before adding the Android id.
     */
    static Context appContext;
    /**
     * Weak, so a finished support view can still be collected. close does nothing while this is
     * unset or cleared.
     */
    static WeakReference<SupportViewActivity> supportActivity;
    static ElmerenEventListener eventListener;
    static boolean notificationsEnabled = true;
    /**
     * The last counts the SDK knows of. EventPollerTest expects a poll to reach the listener only
     * for a count that differs from these.
     */
    static int unreadMessageCount = 0;
    static int unansweredMessageCount = 0;

    private static String token;
    private static String domain;
    private static String deviceId;
    private static ElmerenPlayer player;
    private static ElmerenConfig config;
    private static String signedMetadataToken;
    private static EventPoller eventPoller;
    private static RetentionTracker retentionTracker;
    private static SdkSettingsFetcher settingsFetcher;
    /**
     * Activities between their start and stop; the game counts as in the foreground while this is
     * non-empty. Being a set, a duplicate add counts only once.
     */
    private static final Set<Activity> startedActivities = new HashSet<>();

    /**
     * Sets up the SDK. Call once, when the game starts.
     *
     * @param context The context of the game.
     * @param token   The token of the game's support service.
     * @param domain  The domain of the game's support service.
     */
    public static void init(Context context, String token, String domain) {
        // Must be the Application, since it is cast to register lifecycle callbacks below.
        appContext = context.getApplicationContext();
        ElmerenSdk.token = token;
        ElmerenSdk.domain = domain;
        // ElmerenSdkTest expects a second init to keep this same id.
        deviceId = DeviceInfo.getOrCreateDeviceUUID(appContext);

        PersistedConfig persistedConfig = new PersistedConfig(appContext);
        // Reads the interval saved from an earlier settings fetch; on a first run the 300-second
        // default applies.
        double retryIntervalSecs = persistedConfig.getDouble("retryIntervalSecs", defaultRetryIntervalSecs);

        // These may hold no value. RetentionTrackerTest expects a null recordRetentionAfterSecs
        // from the service to turn off automatic recording.
        retentionTracker = new RetentionTracker(
                token,
                domain,
                deviceId,
                persistedConfig.getMaybeDouble("recordRetentionAfterSecs"),
                persistedConfig.getMaybeDouble("resetSessionAfterSecs"),
                retryIntervalSecs);
        // Gets the tracker so settings fetched later can reach it. RetentionTrackerTest expects
        // settings arriving mid-session to count the session's time so far.
        settingsFetcher = new SdkSettingsFetcher(token, domain, persistedConfig, retentionTracker);
        eventPoller = new EventPoller(token, domain, deviceId, retryIntervalSecs);

        // The game may set up the SDK from its running activity, whose start came before
        if (context instanceof Activity) {
            // The callbacks registered below never saw this activity start; counting it now lets
            // its later stop report the move to the background.
            startedActivities.add((Activity) context);
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityCallbacks());

        // Below Android 7.0 no network callback is registered, so the workers never hear of
        // connectivity changes.
        if (isSupported()) {
            ConnectivityManager connectivityManager = appContext.getSystemService(ConnectivityManager.class);
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    onHasNetworkConnectivityChanged(true);
                }

                @Override
                public void onLost(Network network) {
                    onHasNetworkConnectivityChanged(false);
                }
            });
        }

        logInfo("Initialized with device id " + deviceId);
    }

    /**
     * Always stores the player for metadata, and tells the workers only once init has built them.
     * The tests expect each login, even of the same player, to start polling and a new retention
     * session.
     */
    public static void login(ElmerenPlayer player) {
        ElmerenSdk.player = player;
        if (eventPoller != null) {
            eventPoller.onLogin();
            retentionTracker.onLogin();
        }
    }

    /**
     * Clearing the player drops the "player" object from later metadata.
     */
    public static void logout() {
        ElmerenSdk.player = null;
        if (eventPoller != null) {
            eventPoller.onLogout();
            retentionTracker.onLogout();
        }
    }

    /**
     * EventPollerTest expects polls to send this token as signedMetadataToken.
     */
    public static void setSignedMetadataToken(String signedMetadataToken) {
        ElmerenSdk.signedMetadataToken = signedMetadataToken;
    }

    public static void setConfig(ElmerenConfig config) {
        ElmerenSdk.config = config;
    }

    public static void setEventListener(ElmerenEventListener eventListener) {
        ElmerenSdk.eventListener = eventListener;
    }

    /**
     * Pauses (false) or resumes (true) the support notifications.
     */
    public static void setNotificationsEnabled(boolean enabled) {
        // Only enabling is passed on. Disabling just sets the flag, which polls report as
        // notificationsPaused=true. EventPollerTest expects enabling to replace the pending poll.
        notificationsEnabled = enabled;
        if (enabled && eventPoller != null) {
            eventPoller.onEnableNotifications();
        }
    }

    /**
     * Opens the support view.
     *
     * @param context The context to open the support view from.
     * @param path    The page to open, or null for the start page.
     * @param config  Language, tags and fields for this view only, or null.
     */
    public static void open(Context context, String path, ElmerenConfig config) {
        Intent intent = createSupportViewIntent(context, path, config);
        // Null comes only while no token is set, that is, before init.
        if (intent == null) {
            logWarning("SDK is not initialized, cannot open support view");
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the Application the tests
            // use, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void close() {
        SupportViewActivity activity = supportActivity != null ? supportActivity.get() : null;
        if (activity != null) {
            // Posting finish lets close be called from any thread. The destroy that follows
            // reports the close to the workers and the listener.
            activity.runOnUiThread(activity::finish);
        }
    }

    /**
     * Records retention by hand, for games that turn off automatic tracking.
     */
    public static void trackRetention() {
        if (retentionTracker != null) {
            retentionTracker.trackRetention();
        }
    }

    /**
     * Whether this device runs what the SDK needs: telling whether the device is online
     * takes the default network callback of Android 7.0.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * A set token is the sign that init has run.
     */
    static Intent createSupportViewIntent(Context context, String path, ElmerenConfig config) {
        if (token == null) {
            return null;
        }

        // The per-call language wins. Otherwise the global config's language is used, or null. For
        // example, a call config with no language plus a global "fi" gives "fi".
        String language = config != null && config.getLanguage() != null ? config.getLanguage() : getLanguage();

        Intent intent = new Intent(context, SupportViewActivity.class);
        // A null path becomes "", the start page, as the notification test expects for a
        // notification without an action. The metadata travels as a JSON string.
        intent.putExtra("config", new SupportViewConfiguration(
                token,
                domain,
                deviceId,
                path == null ? "" : path,
                language,
                getMetadata(config).toString()));
        return intent;
    }

    static String getLanguage() {
        return config != null ? config.getLanguage() : null;
    }

    static ElmerenPlayer getPlayer() {
        return player;
    }

    static String getSignedMetadataToken() {
        return signedMetadataToken;
    }

    /**
     * Applies the global config first and the per-call config second. For tags, the last non-null
     * list replaces the earlier one whole. Fields merge key by key, with the later value winning.
     * Example: global {level:12, server:"eu"} plus call {server:"us"} gives {level:12,
     * server:"us"}.
     */
    static JSONObject getMetadata(ElmerenConfig callConfig) {
        JSONObject metadata = new JSONObject();
        try {
            if (player != null) {
                JSONObject playerJson = new JSONObject();
                playerJson.put("id", player.getId());
                playerJson.put("name", player.getName());
                playerJson.put("email", player.getEmail());
                playerJson.put("tier", player.getTier());
                metadata.put("player", playerJson);
            }

            JSONArray tags = null;
            JSONObject fields = new JSONObject();
            for (ElmerenConfig c : new ElmerenConfig[] { config, callConfig }) {
                if (c == null) {
                    continue;
                }
                if (c.getTags() != null) {
                    tags = new JSONArray(c.getTags());
                }
                if (c.getFields() != null) {
                    for (Map.Entry<String, Object> field : c.getFields().entrySet()) {
                        // wrap turns maps, collections and arrays into JSON values.
                        fields.put(field.getKey(), JSONObject.wrap(field.getValue()));
                    }
                }
            }
            // Android's JSONObject drops a key put with null, so "tags" is left out when no config
            // sets any.
            metadata.put("tags", tags);
            metadata.put("fields", fields);

            if (appContext != null) {
                metadata.put("androidId", DeviceInfo.getAndroidID(appContext));
            }
        } catch (JSONException e) {
            // Whatever was put before the failure is still returned.
            logError("Failed to build metadata", e);
        }
        return metadata;
    }

    static void logDebug(String message) {
        Log.d(TAG, message);
    }

    static void logInfo(String message) {
        Log.i(TAG, message);
    }

    static void logWarning(String message) {
        Log.w(TAG, message);
    }

    static void logError(String message) {
        Log.e(TAG, message);
    }

    static void logError(String message, Exception e) {
        Log.e(TAG, message, e);
    }

    /**
     * Reached only from the lifecycle callbacks, which are registered after all three workers
     * exist.
     */
    private static void onIsInForegroundChanged(boolean isInForeground) {
        eventPoller.onIsInForegroundChanged(isInForeground);
        retentionTracker.onIsInForegroundChanged(isInForeground);
        settingsFetcher.onIsInForegroundChanged(isInForeground);
    }

    private static void onHasNetworkConnectivityChanged(boolean hasConnectivity) {
        eventPoller.onHasNetworkConnectivityChanged(hasConnectivity);
        retentionTracker.onHasNetworkConnectivityChanged(hasConnectivity);
        settingsFetcher.onHasNetworkConnectivityChanged(hasConnectivity);
    }

    // Sees the game go to the background and back, and the support view come and go
    private static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creating the support view counts as opening it. The tests expect polling to pause
            // until it is destroyed.
            if (activity instanceof SupportViewActivity) {
                eventPoller.onOpen();
                retentionTracker.onOpen();
                if (eventListener != null) {
                    eventListener.onOpen();
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The first start after none are started is the move to the foreground. It is checked
            // before the add, so a later activity starting in the same task does not report it
            // again.
            if (startedActivities.isEmpty()) {
                onIsInForegroundChanged(true);
            }
            startedActivities.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // remove is true only for a tracked activity, so a stop never seen started cannot
            // report the background.
            if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
                onIsInForegroundChanged(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof SupportViewActivity) {
                eventPoller.onClose();
                retentionTracker.onClose();
                if (eventListener != null) {
                    eventListener.onClose();
                }
            }
        }
    }
}
