/*
 * Intercepts MediaPlayer preparation. onPrepared gives the player to the OnPreparedCallback, logs
 * and swallows any Throwable from it, and then forwards to the wrapped listener if present. decode
 * rebuilds the log tag and message by shifting each char by key - charShift, rotating the array
 * left and optionally reversing it. It does all this under ShiftDecodeState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

/**
 * A decorated wrapper {@link MediaPlayer.OnPreparedListener}.
 */
public final class OnPreparedListenerWrapper extends ListenerWrapper<MediaPlayer.OnPreparedListener>
        implements MediaPlayer.OnPreparedListener {

    /**
     * Subtracted from every char in decode, so the net shift is key - charShift; a key of 192
     * gives a shift of +102.
     */
    private static int charShift = 90;
    // Opaque control-flow counters.
    private static int flowIndex;
    private static int flowCounter = 1;
    /**
     * Set once in the constructor; it is invoked on every onPrepared call before the wrapped
     * listener.
     */
    private OnPreparedCallback callback;

    public OnPreparedListenerWrapper(MediaPlayer.OnPreparedListener listener,
            OnPreparedCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        flowIndex = (flowCounter + 89) % 128;
        // Only the callback is inside the try, so a Throwable from it is logged and the wrapped
        // listener is still called.
        try {
            this.callback.handlePrepared(this, mediaPlayer);
        } catch (Throwable error) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Both log strings get their length, rotation and key from platform calls at run time.
            // The tag is decoded with reversal and the message without.
            Logger.logError(decode(true, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 26,
                    "",
                    1 - (android.os.Process.myTid() >> 22), 192 - TextUtils.indexOf("", "", 0)).intern(),
                    decode(false, 31 - TextUtils.indexOf("", "", 0, 0),
                    "",
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 15,
                    (ViewConfiguration.getTapTimeout() >> 16) + 186).intern(), error, false);
        }
        // With no wrapped listener the event ends after the callback.
        if (getListener() != null) {
            int step = flowIndex + 125;
            flowCounter = step % 128;
            int parity = step % 2;
            getListener().onPrepared(mediaPlayer);
            if (parity == 0) {
                throw null;
            }
        }
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static String decode(boolean reverse, int length, String encoded, int rotation, int key) {
        char[] data = encoded == null ? null : encoded.toCharArray();
        String result;
        // index, current and rotation are shared statics, so the whole pass holds
        // ShiftDecodeState.lock.
        synchronized (ShiftDecodeState.lock) {
            char[] decoded = new char[length];
            ShiftDecodeState.index = 0;
            // Reads exactly length chars, so the input must be at least length long or the read
            // throws ArrayIndexOutOfBoundsException.
            while (ShiftDecodeState.index < length) {
                ShiftDecodeState.current = data[ShiftDecodeState.index];
                decoded[ShiftDecodeState.index] = (char) ((ShiftDecodeState.current + key) - charShift);
                ShiftDecodeState.index++;
            }
            // A positive rotation moves the first rotation chars to the end; with length 5 and
            // rotation 2, abcde becomes cdeab. The rotation must not exceed length or arraycopy
            // throws. The copy is needed because the source and destination overlap.
            if (rotation > 0) {
                ShiftDecodeState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - ShiftDecodeState.rotation, ShiftDecodeState.rotation);
                System.arraycopy(copy, ShiftDecodeState.rotation, decoded, 0, length - ShiftDecodeState.rotation);
            }
            // Reversal runs after rotation, so it is the rotated array that gets reversed;
            // swapping the two steps would give different text.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecodeState.index = 0;
                while (ShiftDecodeState.index < length) {
                    reversed[ShiftDecodeState.index] = decoded[(length - ShiftDecodeState.index) - 1];
                    ShiftDecodeState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }

    public interface OnPreparedCallback {
        /**
         * Called with the event before the wrapped {@link MediaPlayer.OnPreparedListener} receives it.
         *
         * @param listenerWrapper The wrapper that received the onPrepared event.
         * @param mediaPlayer     The {@link MediaPlayer} for which the preparation to play has finished.
         */
        void handlePrepared(OnPreparedListenerWrapper listenerWrapper, MediaPlayer mediaPlayer);
    }
}
