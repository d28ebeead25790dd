/*
 * Intercepts MediaPlayer completion. onCompletion passes the player to the OnCompletionCallback,
 * logs and swallows any Throwable from it, and then forwards to the wrapped listener when one is
 * present. decode builds the log strings through StringCipher.decrypt and then a second XOR pass,
 * all under StringCipher.lock and using cipherKey in both steps.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * A decorated wrapper {@link MediaPlayer.OnCompletionListener}.
 */
public final class OnCompletionListenerWrapper extends ListenerWrapper<MediaPlayer.OnCompletionListener> implements MediaPlayer.OnCompletionListener {
    /**
     * Used twice in decode: as the key for StringCipher.decrypt and as the multiplier in the
     * per-position XOR.
     */
    private static long cipherKey = -4205402475372118379L;
    // Opaque control-flow counters.
    private static int flowCounter = 1;
    private static int flowIndex;
    private OnCompletionCallback callback;

    public OnCompletionListenerWrapper(MediaPlayer.OnCompletionListener onCompletionListener, OnCompletionCallback onCompletionCallback) {
        super(onCompletionListener);
        this.callback = onCompletionCallback;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int step = flowIndex + 15;
        flowCounter = step % 128;
        int parity = step % 2;
        try {
            if (parity == 0) {
                this.callback.handleCompletion(this, mediaPlayer);
                ((OnCompletionListenerWrapper) null).superHashCode();
                throw null;
            }
            this.callback.handleCompletion(this, mediaPlayer);
        } catch (Throwable error) {
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.logError(decode("", uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1).intern(),
                    decode("", 1 - KeyEvent.keyCodeFromString("")).intern(), error, false);
        }
        // With no wrapped listener the event ends after the callback. Otherwise the listener runs
        // after the callback, even when the callback threw.
        if (getListener() != null) {
            getListener().onCompletion(mediaPlayer);
            flowCounter = (flowIndex + 13) % 128;
        }
    }

    // Decodes an obfuscated string; the first four decrypted characters act as the XOR key.
    private static String decode(String encoded, int key) {
        char[] data = encoded == null ? null : encoded.toCharArray();
        String result;
        // StringCipher.index and offset are shared statics, so the whole pass holds
        // StringCipher.lock.
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.decrypt(cipherKey, data, key);
            // The first four decrypted chars act as a header. They are XORed into later chars by
            // index % 4 and left out of the result, so a decrypted array shorter than 4 makes new
            // String throw.
            StringCipher.index = 4;
            while (StringCipher.index < decoded.length) {
                StringCipher.offset = StringCipher.index - 4;
                // Each later char is XORed with the header char at index % 4 and with (index - 4)
                // * cipherKey truncated to a char. For example, index 6 uses header char 2 and
                // offset 2.
                decoded[StringCipher.index] = (char) (decoded[StringCipher.index] ^ decoded[StringCipher.index % 4] ^ StringCipher.offset * cipherKey);
                StringCipher.index++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

    public interface OnCompletionCallback {
        /**
         * Called with the event before the wrapped {@link MediaPlayer.OnCompletionListener} receives it.
         *
         * @param listenerWrapper The wrapper that received the onCompletion event.
         * @param mediaPlayer     The {@link MediaPlayer} object related to the event.
         */
        void handleCompletion(OnCompletionListenerWrapper listenerWrapper, MediaPlayer mediaPlayer);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
