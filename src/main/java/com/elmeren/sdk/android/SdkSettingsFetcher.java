/*
 * Downloads the SDK's server-side settings once per instance and stores them in persisted
 * configuration and the retention tracker. Construction, foreground changes and connectivity
 * changes all go through fetchSettingsIfNeeded, which starts a run only when the app is in the
 * foreground, online, and no fetch has completed yet. Losing either condition cancels any pending
 * retry. Each attempt does its HTTP request, parsing and storing on a new thread. Success or
 * failure is then posted back to the main thread through retryHandler, which also owns the backoff
 * timer.
 */
package com.elmeren.sdk.android;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

class SdkSettingsFetcher {
    /**
     * Fallback used when the server sends retryIntervalSecs as an explicit null; 300 seconds is
     * five minutes.
     */
    private static final double defaultRetryIntervalSecs = 300;

    private final String token;
    private final String domain;
    private final PersistedConfig config;
    private final RetentionTracker retentionTracker;
    /**
     * True from the start of an attempt until it completes, is stopped, or a retry timer fires, so
     * it also covers the wait between attempts and lets stopping cancel that wait.
     */
    private boolean isFetchingSettings = false;
    private boolean isInForeground = true;
    private boolean hasNetworkConnectivity = true;
    /**
     * Set only after a successful response has been applied; once true, no further fetch starts
     * for this instance.
     */
    private boolean hasCompletedFetch = false;
    /**
     * Counts failed attempts in the current run; reset to zero whenever fetchSettingsIfNeeded
     * starts a new run.
     */
    private int currentAttempt = 0;
    /**
     * Bound to the main looper, so retries and the results posted by the worker thread run on the
     * main thread.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // The failed attempt left the flag set so that a pending retry can be cancelled
            isFetchingSettings = false;
            fetchSettings();
        }
    };

    public SdkSettingsFetcher(
            String token,
            String domain,
            PersistedConfig config,
            RetentionTracker retentionTracker) {
        this.token = token;
        this.domain = domain;
        this.config = config;
        this.retentionTracker = retentionTracker;

        // Starts the first fetch at once, relying on the foreground and connectivity defaults of
        // true.
        fetchSettingsIfNeeded();
    }

    public void onIsInForegroundChanged(boolean value) {
        this.isInForeground = value;

		// Coming to the foreground may start a fresh run; going to the background cancels an
		// active run and its pending retry.
		if (value) {
			fetchSettingsIfNeeded();
		} else {
			stopFetchingSettingsIfNeeded();
		}
	}

    public void onHasNetworkConnectivityChanged(boolean value) {
		this.hasNetworkConnectivity = value;

		if (value) {
			fetchSettingsIfNeeded();
		} else {
			stopFetchingSettingsIfNeeded();
		}
	}

    private boolean shouldFetchSettings() {
		return isInForeground
            && hasNetworkConnectivity
            && !hasCompletedFetch;
	}

    private void fetchSettingsIfNeeded() {
		// Refuses to start a second run while one is active; a new run restarts the backoff count
		// from zero.
		if (isFetchingSettings || !shouldFetchSettings()) {
			return;
		}

		currentAttempt = 0;
		fetchSettings();
	}

    private void stopFetchingSettingsIfNeeded() {
		// Cancels only when a run is active and the conditions no longer hold.
		if (isFetchingSettings && !shouldFetchSettings()) {
			stopFetchingSettings();
		}
	}

    /**
     * Runs on the main thread after a failed attempt. Each failure bumps the attempt count and
     * posts the next try with a doubling delay. The fifth failure logs an error and posts nothing,
     * so a run makes at most five requests.
     */
    private void scheduleRetry() {
        // Stopped while the attempt was under way: fetchSettingsIfNeeded starts again when it should
        if (!isFetchingSettings) {
            return;
        }

        currentAttempt++;
        if (currentAttempt >= 5) {
            ElmerenSdk.logError("Failed to fetch settings after 5 attempts");
            return;
        }

        // Attempt 1 gives 2^3 * 1000 = 8000 ms, then 16000 and 32000 ms, and attempt 4 gives 2^6 *
        // 1000 = 64000 ms.
        long delay = (long) (Math.pow(2, currentAttempt + 2) * 1000);

        retryHandler.postDelayed(retryRunnable, delay);
    }

    /**
     * Clearing the flag lets a later fetchSettingsIfNeeded start a fresh run, and removing the
     * runnable drops any pending backoff timer. A request already in flight is not interrupted,
     * but if it fails, scheduleRetry finds the flag clear and posts nothing.
     */
    private void stopFetchingSettings() {
        isFetchingSettings = false;
        retryHandler.removeCallbacks(retryRunnable);
    }

    /**
     * Returns at once if an attempt is running or a fetch has completed. The URL is built on the
     * calling thread, and everything after that runs on a new thread.
     */
    private void fetchSettings() {
        if (isFetchingSettings || hasCompletedFetch) {
            return;
        }

        isFetchingSettings = true;

        ElmerenSdk.logInfo("Fetching settings");

        String encodedDomain;
        String encodedToken;

        try {
            // Both values go into the URL, so they are percent-encoded. UTF-8 is a charset every
            // Java platform must support, so the catch exists only to satisfy the checked
            // exception.
            encodedDomain = URLEncoder.encode(domain, StandardCharsets.UTF_8.name());
            encodedToken = URLEncoder.encode(token, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 encoding not supported", e);
        }

        StringBuilder sb = new StringBuilder("https://");
        sb.append(encodedDomain);
        sb.append("/api/sdk/settings?");
        sb.append("token=").append(encodedToken);
        sb.append("&platform=android");

        String urlStr = sb.toString();

        Thread thread = new Thread(() -> {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(urlStr);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "application/json");

                // Any status other than 200 counts as a failure and takes the retry path.
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in =
                            new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String inputLine;
                    // readLine strips line breaks, so a multi-line body is joined into one string;
                    // whitespace between JSON tokens is not significant, so parsing is unaffected.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    String responseStr = response.toString();

                    ElmerenSdk.logInfo("Received settings: " + responseStr);

                    // Throws JSONException if the body is not a JSON object; the outer catch then
                    // schedules a retry.
                    SdkSettingsResponse settingsResponse = SdkSettingsResponse.fromJson(responseStr);

                    // Only a VALID status is applied. VALID can come with a null value, and that
                    // null is passed to storeMaybeDouble.
                    if (settingsResponse.recordRetentionAfterSecsStatus == SdkSettingsResponse.DecodeStatus.VALID) {
                        config.storeMaybeDouble(
                            "recordRetentionAfterSecs",
                            settingsResponse.recordRetentionAfterSecs);

                        if (retentionTracker != null) {
                            ElmerenSdk.logDebug("setting record retention after secs");

                            // The tracker's session is the main thread's
                            retryHandler.post(() -> retentionTracker.setRecordRetentionAfterSecs(
                                settingsResponse.recordRetentionAfterSecs));
                        }
                    }

                    if (settingsResponse.resetSessionAfterSecsStatus == SdkSettingsResponse.DecodeStatus.VALID) {
                        config.storeMaybeDouble(
                            "resetSessionAfterSecs",
                            settingsResponse.resetSessionAfterSecs);
                        
                        if (retentionTracker != null) {
                            retentionTracker.setResetSessionAfterSecs(
                                settingsResponse.resetSessionAfterSecs);
                        }
                    }

                    if (settingsResponse.retryIntervalSecsStatus == SdkSettingsResponse.DecodeStatus.VALID) {
                        // An explicit null falls back to 300 seconds, and anything below 60 is
                        // raised to 60: a value of 30 becomes 60, and null becomes 300.
                        double retryIntervalSecs = settingsResponse.retryIntervalSecs != null ?
                            settingsResponse.retryIntervalSecs :
                            defaultRetryIntervalSecs;

                        retryIntervalSecs = Math.max(retryIntervalSecs, 60);

                        config.storeDouble(
                            "retryIntervalSecs",
                            retryIntervalSecs);

                        if (retentionTracker != null) {
                            retentionTracker.setRetryIntervalSecs(retryIntervalSecs);
                        }
                    }
                        
                    // Branding is applied whenever the object decoded, without checking
                    // brandingStatus. Each colour and the status-bar style are stored only when
                    // present.
                    if (
                        settingsResponse.branding != null &&
                        settingsResponse.branding.colors != null
                    ) {
                        ThemeColors colors = settingsResponse.branding.colors;

                        if (colors.text != null) {
                            // Packs the channels into an ARGB int with full alpha: r=255, g=128,
                            // b=0 gives 0xFFFF8000.
                            int color =
                                    0xFF000000 |
                                    (colors.text.r << 16) |
                                    (colors.text.g << 8) |
                                    colors.text.b;

                            config.storeColor("textColor", color);
                        }

                        if (colors.accent != null) {
                            int color =
                                    0xFF000000 |
                                    (colors.accent.r << 16) |
                                    (colors.accent.g << 8) |
                                    colors.accent.b;

                            config.storeColor("accentColor", color);
                        }

                        if (colors.background != null) {
                            int color =
                                    0xFF000000 |
                                    (colors.background.r << 16) |
                                    (colors.background.g << 8) |
                                    colors.background.b;

                            config.storeColor("backgroundColor", color);
                        }

                        if (settingsResponse.branding.statusBarStyle != null) {
                            config.storeStatusBarStyle(settingsResponse.branding.statusBarStyle);
                        }
                    }

                    // The fetch state is the main thread's
                    retryHandler.post(() -> hasCompletedFetch = true);
                } else {
                    ElmerenSdk.logError("Error getting SDK settings, HTTP response code: " + urlConnection.getResponseCode());
                    // The failure is reported through the main thread, so scheduleRetry reads the
                    // same flags as the main-thread callers.
                    retryHandler.post(this::scheduleRetry);
                }
            } catch (Exception e) {
                ElmerenSdk.logError("Error getting SDK settings", e);
                retryHandler.post(this::scheduleRetry);
            } finally {
                if (urlConnection != null) {
                    // Runs on success and failure alike and releases the connection.
                    urlConnection.disconnect();
                }
            }
        });

        thread.start();
    }
}
