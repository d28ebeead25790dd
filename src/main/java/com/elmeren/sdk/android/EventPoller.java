/*
 * Polls the SDK events endpoint through a main-looper handler while the player is logged in, the
 * app is in the foreground, the network is up and the SDK screen is closed; the lifecycle
 * callbacks set those four flags and then resume or pause polling. Each poll builds a GET URL,
 * runs the request on a new thread, and posts the result back to the handler. There the server's
 * next-poll delay is scheduled and changed message counts reach ElmerenSdk.eventListener. Polls
 * start at least 60 seconds apart, and any failure retries after retryIntervalSecs.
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
import java.util.Date;
import java.util.Locale;

class EventPoller {
    private final String token;
    private final String domain;
    private final String deviceId;
    private final Handler pollHandler;
    private final Runnable pollRunnable;
    /**
     * Time the last request was started; it is set before the request is sent, so failed requests
     * count toward the 60-second spacing too.
     */
    private Date lastPollDate;
    /**
     * When the pending poll is due; resume keeps it, so a pause and resume does not poll earlier
     * than planned unless forceRestart is set.
     */
    private Date nextPollDate;
    /**
     * Delay after a failed request, still bound by the 60-second spacing: with 10 here, a poll
     * begun at t that fails at t+1 is retried at t+11, which then reschedules to t+60.
     */
    private double retryIntervalSecs;
    private boolean isRunning = false;
    private boolean isLoggedIn = false;
    private boolean isInForeground = true;
    private boolean hasNetworkConnectivity = true;
    private boolean isSdkOpen = false;
    /**
     * Set from the events response; when true, enabling notifications triggers a poll right away.
     */
    private boolean pollWhenNotificationsEnabled = true;

    /**
     * The handler is bound to the main looper, so every scheduled poll and every posted response
     * handler runs on the main thread.
     */
    public EventPoller(String token, String domain, String deviceId, double retryIntervalSecs) {
        this.pollHandler = new Handler(Looper.getMainLooper());
        this.pollRunnable = new Runnable() {
            @Override
            public void run() {
                pollEventsRequest();
            }
        };
        this.token = token;
        this.domain = domain;
        this.deviceId = deviceId;
        this.retryIntervalSecs = retryIntervalSecs;
    }

    /**
     * Example: resumed with nextPollDate 20 s ahead, resume(false) schedules the poll in 20.0 s,
     * while resume(true) moves it to 1 s from now; a due time already past polls at once.
     */
    public void resume(boolean forceRestart) {
        isRunning = true;
        Date now = new Date();

        // Poll one second from now
        if (nextPollDate == null || forceRestart) {
            nextPollDate = new Date(now.getTime() + 1000);
        }

        if (now.before(nextPollDate)) {
            double secondsUntilNextPoll = (nextPollDate.getTime() - now.getTime()) / 1000.0;
            scheduleNextPollEventsRequest(secondsUntilNextPoll);
            return;
        }

        pollEventsRequest();
    }

    /**
     * Only the pending poll is cancelled; a request already in flight still posts its result and
     * schedules a poll, which returns early because isRunning is false.
     */
    public void pause() {
        isRunning = false;
        pollHandler.removeCallbacks(pollRunnable);
    }

    private boolean shouldBeRunning() {
        // All four conditions must hold; an open SDK screen counts as a reason not to poll.
        return isLoggedIn && isInForeground && hasNetworkConnectivity && !isSdkOpen;
    }

    /**
     * forceRestart resumes even a poller that is already running, pulling the next poll to one
     * second from now.
     */
    private void resumeIfNeeded(boolean forceRestart) {
        if (shouldBeRunning() && (!isRunning || forceRestart)) {
            this.resume(forceRestart);
        }
    }

    private void pauseIfNeeded() {
        if (isRunning && !shouldBeRunning()) {
            this.pause();
        }
    }

    /**
     * A delay of 0 only re-enters pollEventsRequest at once; the 60-second spacing can still push
     * the request itself later.
     */
    public void onEnableNotifications() {
        if (isRunning && pollWhenNotificationsEnabled) {
            // Reschedule polling immediately
            scheduleNextPollEventsRequest(0);
        }
    }

    public void onOpen() {
        isSdkOpen = true;
        pauseIfNeeded();
    }

    /**
     * Closing the SDK screen and logging in both force the next poll to one second from now,
     * subject to the 60-second spacing.
     */
    public void onClose() {
        isSdkOpen = false;
        resumeIfNeeded(true);
    }

    public void onLogin() {
        isLoggedIn = true;
        resumeIfNeeded(true);
    }

    public void onLogout() {
        isLoggedIn = false;
        pauseIfNeeded();
    }

    /**
     * Foreground and connectivity changes resume without forcing, so a nextPollDate still in the
     * future is kept.
     */
    public void onIsInForegroundChanged(boolean isInForeground) {
        this.isInForeground = isInForeground;

        if (isInForeground) {
            resumeIfNeeded(false);
        } else {
            pauseIfNeeded();
        }
    }

    public void onHasNetworkConnectivityChanged(boolean hasConnectivity) {
        this.hasNetworkConnectivity = hasConnectivity;

        if (hasConnectivity) {
            resumeIfNeeded(false);
        } else {
            pauseIfNeeded();
        }
    }

    private void scheduleNextPollEventsRequest(double delay) {
        // Seconds are truncated to whole milliseconds, e.g. 2.5009 s becomes 2500 ms.
        long delayInMillis = (long) (delay * 1000);
        this.nextPollDate = new Date(System.currentTimeMillis() + delayInMillis);

        ElmerenSdk.logDebug("Scheduling poll events request in " + delay + " seconds");
        // One poll is pending at a time: this one takes the place of any other
        pollHandler.removeCallbacks(pollRunnable);
        pollHandler.postDelayed(pollRunnable, delayInMillis);
    }

    private void pollEventsRequest() {
        // Skip polling if not running
        if (!isRunning) {
            return;
        }

        if (lastPollDate != null) {
            // Keep at least 60 seconds between polls
            Date nextPollAfterRateLimit = new Date(lastPollDate.getTime() + 60000);
            // Example: last poll at t and now t+45 s gives 15000 ms, so the poll is rescheduled in
            // 15.0 s and no request is sent.
            long delay = nextPollAfterRateLimit.getTime() - System.currentTimeMillis();
            if (delay > 0) {
                scheduleNextPollEventsRequest(delay / 1000.0);
                return;
            }
        }

        lastPollDate = new Date();

        String urlString;
        try {
            // Every parameter, the domain included, is URL-encoded; notificationsPaused is the
            // inverse of ElmerenSdk.notificationsEnabled.
            StringBuilder urlBuilder = new StringBuilder("https://");
            urlBuilder.append(URLEncoder.encode(domain, StandardCharsets.UTF_8.name()))
                    .append("/api/sdk/events?")
                    .append("token=").append(URLEncoder.encode(token, StandardCharsets.UTF_8.name()))
                    .append("&deviceId=").append(URLEncoder.encode(deviceId, StandardCharsets.UTF_8.name()))
                    .append("&notificationsPaused=").append(ElmerenSdk.notificationsEnabled ? "false" : "true");

            // language, the player id and the signed metadata token are sent only when set, while
            // userLanguage, the default locale's language code, is always sent.
            String language = ElmerenSdk.getLanguage();
            if (language != null) {
                urlBuilder.append("&language=").append(URLEncoder.encode(language, StandardCharsets.UTF_8.name()));
            }

            String userLanguage = Locale.getDefault().getLanguage();
            urlBuilder.append("&userLanguage=").append(URLEncoder.encode(userLanguage, StandardCharsets.UTF_8.name()));

            ElmerenPlayer player = ElmerenSdk.getPlayer();
            if (player != null) {
                String unsignedPlayerId = player.getId();
                if (unsignedPlayerId != null) {
                    urlBuilder.append("&unsignedPlayerId=").append(URLEncoder.encode(unsignedPlayerId, StandardCharsets.UTF_8.name()));
                }
            }

            String signedMetadataToken = ElmerenSdk.getSignedMetadataToken();
            if (signedMetadataToken != null) {
                urlBuilder.append("&signedMetadataToken=").append(URLEncoder.encode(signedMetadataToken, StandardCharsets.UTF_8.name()));
            }

            urlString = urlBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this exception is not
            // expected here.
            throw new RuntimeException("UTF-8 encoding not supported", e);
        }

        // The request runs on a new thread because Android does not allow network calls on the
        // main thread; poller state is updated only through pollHandler posts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(urlString);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-Type", "application/json");

                    int responseCode = urlConnection.getResponseCode();
                    // Any status other than 200, 204 included, counts as a failure and retries
                    // after retryIntervalSecs.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        ElmerenSdk.logError("Error fetching events, got response code " + responseCode + ", retrying in " + retryIntervalSecs + " seconds");
                        pollHandler.post(() -> scheduleNextPollEventsRequest(retryIntervalSecs));
                        return;
                    }

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder responseStringBuilder = new StringBuilder();
                    String line;
                    // Lines are joined without separators; raw line breaks can only occur between
                    // JSON tokens, so the parsed body is unaffected.
                    while ((line = reader.readLine()) != null) {
                        responseStringBuilder.append(line);
                    }
                    reader.close();

                    String responseString = responseStringBuilder.toString();
                    ElmerenSdk.logDebug("events response: " + responseString);
                    // If parsing throws, the catch below retries the poll instead of scheduling
                    // the server's delay.
                    SdkEventsResponse response = SdkEventsResponse.fromJson(responseString);

                    // The poller's state is the main thread's, and the game may update its UI from the listener:
                    // handle the response there
                    pollHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The server's next-poll delay replaces whatever poll or retry was
                            // pending.
                            scheduleNextPollEventsRequest(response.getNextPollSeconds());

                            // Both counts are compared before they are overwritten, so the
                            // listener hears only of changes; e.g. 3 unread followed by 3 again
                            // fires nothing.
                            boolean hasUpdatedUnreadMessageCount = response.getUnreadMessageCount() != ElmerenSdk.unreadMessageCount;
                            boolean hasUpdatedUnansweredMessageCount = response.getUnansweredMessageCount() != ElmerenSdk.unansweredMessageCount;
                            ElmerenSdk.unreadMessageCount = response.getUnreadMessageCount();
                            ElmerenSdk.unansweredMessageCount = response.getUnansweredMessageCount();

                            if (hasUpdatedUnreadMessageCount) {
                                if (ElmerenSdk.eventListener != null) {
                                    ElmerenSdk.eventListener.onUpdateUnreadMessageCount(response.getUnreadMessageCount());
                                }
                            }
                            if (hasUpdatedUnansweredMessageCount) {
                                if (ElmerenSdk.eventListener != null) {
                                    ElmerenSdk.eventListener.onUpdateUnansweredMessageCount(response.getUnansweredMessageCount());
                                }
                            }

                            // A response without the flag keeps the previous setting.
                            if (response.getPollWhenNotificationsEnabled() != null) {
                                pollWhenNotificationsEnabled = response.getPollWhenNotificationsEnabled();
                            }
                        }
                    });

                    // Notifications
                    for (NotificationItem notification : response.getNotifications()) {
                        // Notifications are shown from this background thread right after the
                        // main-thread update is posted, so they may appear before that update
                        // runs.
                        ElmerenNotificationManager.getInstance().showNotification(
                                ElmerenSdk.appContext,
                                notification.getTitle(),
                                notification.getText(),
                                notification.getCloseAfterSeconds(),
                                notification.getAction()
                        );
                    }
                } catch (Exception e) {
                    // Any exception, from connecting through reading to parsing, is logged and
                    // retried after retryIntervalSecs on the main thread.
                    ElmerenSdk.logError("Error fetching events, retrying in " + retryIntervalSecs + " seconds.", e);
                    pollHandler.post(() -> scheduleNextPollEventsRequest(retryIntervalSecs));
                } finally {
                    // Disconnecting in finally releases the connection after success, a bad status
                    // or an exception alike.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
    }
}
