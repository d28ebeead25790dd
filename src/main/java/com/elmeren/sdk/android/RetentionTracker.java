/*
 * Records one retention event per session by POSTing the token, device id, metadata and language
 * once the session has been active for recordRetentionAfterSecs. Time accrues only while the
 * player is logged in, the app is in the foreground, the network is up and the SDK screen is
 * closed; the lifecycle callbacks pause and resume the session, and each paused span adds to
 * accumulatedSessionTime. A session resumed more than resetSessionAfterSecs after it started is
 * replaced by a fresh one, and login and logout also reset it. The timer and retries run through a
 * main-looper handler, and each request runs on its own thread.
 */
package com.elmeren.sdk.android;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONObject;

class RetentionTracker {
    private String token;
    private String domain;
    private String deviceId;
    /**
     * Null turns automatic recording off; trackRetention can still be called directly.
     */
    private Double recordRetentionAfterSecs;
    /**
     * Null means a session never expires by age.
     */
    private Double resetSessionAfterSecs;
    private double retryIntervalSecs;
    private final Handler retentionHandler;
    private final Runnable retentionRunnable;

    /**
     * Active seconds from spans already ended by a pause; the current span is added on pause, or
     * counted on the fly when scheduling.
     */
    private double accumulatedSessionTime = 0;

    /**
     * Set when a request starts, so a non-null value means recorded or in flight; the Date object
     * itself also identifies that attempt to scheduleRetry.
     */
    private Date retentionRecordedAt;
    private Date sessionStartedAt;
    /**
     * Start of the current active span; null while paused.
     */
    private Date sessionResumedAt;

    private boolean isRunning = false;
    private boolean isLoggedIn = false;
    private boolean isInForeground = true;
    private boolean hasNetworkConnectivity = true;
    private boolean isSdkOpen = false;

    public RetentionTracker(String token,
                            String domain,
                            String deviceId,
                            Double recordRetentionAfterSecs,
                            Double resetSessionAfterSecs,
                            double retryIntervalSecs) {
        this.retentionHandler = new Handler(Looper.getMainLooper());
        this.retentionRunnable = new Runnable() {
            @Override
            public void run() {
                trackRetention();
            }
        };
        this.token = token;
        this.domain = domain;
        this.deviceId = deviceId;
        this.recordRetentionAfterSecs = recordRetentionAfterSecs;
        this.resetSessionAfterSecs = resetSessionAfterSecs;
        this.retryIntervalSecs = retryIntervalSecs;
    }

    public void setRetryIntervalSecs(double retryIntervalSecs) {
        this.retryIntervalSecs = retryIntervalSecs;
    }

    /**
     * A new threshold takes effect at once while running; null cancels the pending timer, because
     * scheduling stops the timer before checking the threshold.
     */
    public void setRecordRetentionAfterSecs(Double recordRetentionAfterSecs) {
        this.recordRetentionAfterSecs = recordRetentionAfterSecs;
        if (isRunning) {
            scheduleAutoTrackRetention();
        }
    }

    /**
     * Checked only when the session next starts or resumes.
     */
    public void setResetSessionAfterSecs(Double resetSessionAfterSecs) {
        this.resetSessionAfterSecs = resetSessionAfterSecs;
    }

    public void onOpen() {
        isSdkOpen = true;
        pauseSessionIfNeeded();
    }

    public void onClose() {
        isSdkOpen = false;
        resumeSessionIfNeeded();
    }

    /**
     * Login always starts a new session, dropping earlier active time and any retention recorded
     * before it.
     */
    public void onLogin() {
        isLoggedIn = true;
        resetSession();
        if (shouldBeRunning()) {
            startOrResumeSession();
        }
    }

    /**
     * Logout clears the session and cancels the timer; a request already in flight still finishes,
     * and if it fails its retry is skipped because retentionRecordedAt no longer matches.
     */
    public void onLogout() {
        isLoggedIn = false;
        resetSession();
    }

    public void onIsInForegroundChanged(boolean isInForeground) {
        this.isInForeground = isInForeground;

        if (isInForeground) {
            resumeSessionIfNeeded();
        } else {
            pauseSessionIfNeeded();
        }
    }

    public void onHasNetworkConnectivityChanged(boolean hasConnectivity) {
        this.hasNetworkConnectivity = hasConnectivity;

        if (hasConnectivity) {
            resumeSessionIfNeeded();
        } else {
            pauseSessionIfNeeded();
        }
    }

    private boolean shouldBeRunning() {
        return isLoggedIn && isInForeground && hasNetworkConnectivity && !isSdkOpen;
    }

    /**
     * Guarded by isRunning so a repeated foreground or connectivity event does not reset
     * sessionResumedAt and drop the span's time so far.
     */
    private void resumeSessionIfNeeded() {
        if (!isRunning && shouldBeRunning()) {
            startOrResumeSession();
        }
    }

    private void pauseSessionIfNeeded() {
        if (isRunning && !shouldBeRunning()) {
            pauseSession();
        }
    }

    private void stopRetentionTimer() {
        retentionHandler.removeCallbacks(retentionRunnable);
    }

    private void startOrResumeSession() {
        isRunning = true;
        Date now = new Date();

        // Check if a new session should be started
        if (
                sessionStartedAt != null
                        && resetSessionAfterSecs != null
                        && (now.getTime() - sessionStartedAt.getTime()) / 1000.0 > this.resetSessionAfterSecs
        ) {
            // Age is wall-clock time since sessionStartedAt, paused time included: with
            // resetSessionAfterSecs 1800, a session started 2000 s ago resets even if it was
            // active for only 100 s.
            resetSession();
        }

        // Set session start time if it's a new session
        if (sessionStartedAt == null) {
            sessionStartedAt = now;
        }

        // Starts the active span that pauseSession later adds to accumulatedSessionTime.
        sessionResumedAt = now;
        this.scheduleAutoTrackRetention();
    }

    private void pauseSession() {
        isRunning = false;

        if (this.sessionResumedAt != null) {
            Date now = new Date();
            // Example: resumed 45 s ago with 120 s accumulated gives 165 s.
            this.accumulatedSessionTime += (now.getTime() - this.sessionResumedAt.getTime()) / 1000.0;
        }
        this.sessionResumedAt = null;

        stopRetentionTimer();
    }

    /**
     * Clears every session field, the recorded marker included, so the next session can record its
     * own retention.
     */
    private void resetSession() {
        this.accumulatedSessionTime = 0;
        this.retentionRecordedAt = null;
        this.sessionStartedAt = null;
        this.sessionResumedAt = null;

        stopRetentionTimer();
    }

    private void scheduleAutoTrackRetention() {
        // Stopping first leaves at most one pending timer per call, and none when recording is off
        // or already done.
        stopRetentionTimer();

        // Abort early if auto tracking is disabled or retention is already recorded
        if (this.recordRetentionAfterSecs == null || this.retentionRecordedAt != null) {
            return;
        }

        // Check if a retention should be recorded immediately
        double delaySecs = this.recordRetentionAfterSecs - this.accumulatedSessionTime;
        if (this.sessionResumedAt != null) {
            // The time since the session last resumed counts too, as it does when it pauses
            delaySecs -= (new Date().getTime() - this.sessionResumedAt.getTime()) / 1000.0;
        }
        if (delaySecs > 0) {
            ElmerenSdk.logInfo("Scheduling auto track retention in " + delaySecs + " seconds");
            retentionHandler.postDelayed(retentionRunnable, (long) (delaySecs * 1000));
        } else {
            ElmerenSdk.logInfo("Tracking retention immediately");
            trackRetention();
        }
    }

    /**
     * Dates are compared by reference, so only the exact attempt still on record is retried.
     */
    private void scheduleRetry(Date failedRecordedAt) {
        // A reset session has left the failed retention behind: the new one records its own
        if (this.retentionRecordedAt != failedRecordedAt) {
            return;
        }

        // Not recorded after all: record it again after the retry interval
        this.retentionRecordedAt = null;
        // The retry posts the same runnable as the timer, so it goes back through trackRetention's
        // login and already-recorded checks.
        retentionHandler.postDelayed(retentionRunnable, (long) (retryIntervalSecs * 1000));
    }

    /**
     * Package-private so it runs directly as well as from the timer; it records at most once per
     * session and needs only a login, so it also runs while paused.
     */
    void trackRetention() {
        // If not logged in, retention tracking is skipped
        if (!isLoggedIn) {
            ElmerenSdk.logInfo("Not logged in, skipping retention tracking");
            return;
        }

        if (this.retentionRecordedAt != null) {
            ElmerenSdk.logInfo("Already recorded retention for this session, skipping");
            return;
        }

        Date recordedAt = new Date();
        // Set before the request starts so a second call, or the timer, skips while this one is in
        // flight.
        this.retentionRecordedAt = recordedAt;
        this.stopRetentionTimer();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The body is built on this background thread, so metadata and language are
                    // read when the request runs, not when it was scheduled.
                    JSONObject postData = new JSONObject();
                    postData.put("token", token);
                    postData.put("deviceId", deviceId);
                    postData.put("metadata", ElmerenSdk.getMetadata(null));

                    String language = ElmerenSdk.getLanguage();
                    if (language != null) {
                        postData.put("language", language);
                    }

                    // The domain is inserted into the URL as given, without URL encoding.
                    URL url = new URL("https://" + domain + "/api/sdk/retention");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);

                    // try-with-resources closes the output stream even when writing throws.
                    try (OutputStream os = connection.getOutputStream()) {
                        byte[] input = postData.toString().getBytes(StandardCharsets.UTF_8);
                        os.write(input, 0, input.length);
                    }

                    int responseCode = connection.getResponseCode();
                    // Any status other than 200 counts as a failure; the retry is posted to the
                    // main thread with this attempt's recordedAt.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        ElmerenSdk.logError("Error tracking retention, retrying in " + retryIntervalSecs + " seconds");
                        retentionHandler.post(() -> scheduleRetry(recordedAt));
                    } else {
                        ElmerenSdk.logInfo("Successfully tracked retention");
                    }
                } catch (Exception e) {
                    ElmerenSdk.logError("Error tracking retention, retrying in " + retryIntervalSecs + " seconds.", e);
                    // Exceptions from building, sending or reading take the same retry path as a
                    // bad status.
                    retentionHandler.post(() -> scheduleRetry(recordedAt));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
