package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.text.AndroidCharacter;

/**
 * A decorated wrapper {@link android.media.MediaPlayer.OnInfoListener}.
 */
public final class OnInfoListenerWrapper extends ListenerWrapper<MediaPlayer.OnInfoListener> implements MediaPlayer.OnInfoListener {
    // Opaque control-flow counters.
    private static int flowIndex;
    private static int flowCounter = 1;

    private static long cipherKey = 1186889957060074786L;
    private OnInfoCallback callback;

    public OnInfoListenerWrapper(MediaPlayer.OnInfoListener onInfoListener, OnInfoCallback onInfoCallback) {
        super(onInfoListener);
        callback = onInfoCallback;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        flowIndex = (flowCounter + 77) % 128;
        try {
            callback.handleInfo(this, mediaPlayer, what, extra);
            flowCounter = (flowIndex + 89) % 128;
        } catch (Throwable error) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            Logger.logError(decode("",
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 42486).intern(),
                    decode("", AndroidCharacter.getMirror('0') + 9179).intern(), error, false);
        }
        if (getListener() != null) {
            return getListener().onInfo(mediaPlayer, what, extra);
        }
        return false;
    }

    // Decodes an obfuscated string with a position-keyed XOR.
    private static String decode(String encoded, int key) {
        char[] data = encoded == null ? null : encoded.toCharArray();
        String result;
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = key;
            char[] decoded = new char[data.length];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < data.length) {
                decoded[XorDecodeState.index] = (char) (data[XorDecodeState.index] ^ XorDecodeState.index * XorDecodeState.key ^ cipherKey);
                XorDecodeState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    public interface OnInfoCallback {
        /**
         * Called with the event before the wrapped {@link MediaPlayer.OnInfoListener} receives it.
         *
         * @param listenerWrapper The wrapper that received the onInfo event.
         * @param mediaPlayer     The {@link MediaPlayer} object related to the event.
         * @param what            The ID of the event.
         * @param extra           The corresponding extra parameter of the event.
         */
        boolean handleInfo(OnInfoListenerWrapper listenerWrapper, MediaPlayer mediaPlayer, int what, int extra);
    }
}
