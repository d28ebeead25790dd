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

    private static int charShift = 90;
    // Opaque control-flow counters.
    private static int flowIndex;
    private static int flowCounter = 1;
    private OnPreparedCallback callback;

    public OnPreparedListenerWrapper(MediaPlayer.OnPreparedListener listener,
            OnPreparedCallback callback) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        flowIndex = (flowCounter + 89) % 128;
        try {
            this.callback.handlePrepared(this, mediaPlayer);
        } catch (Throwable th) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.logError(decode(true, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 26,
                    "",
                    1 - (android.os.Process.myTid() >> 22), 192 - TextUtils.indexOf("", "", 0)).intern(),
                    decode(false, 31 - TextUtils.indexOf("", "", 0, 0),
                    "",
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 15,
                    (ViewConfiguration.getTapTimeout() >> 16) + 186).intern(), th, false);
        }
        if (getListener() != null) {
            int i4 = flowIndex + 125;
            flowCounter = i4 % 128;
            int i5 = i4 % 2;
            getListener().onPrepared(mediaPlayer);
            if (i5 == 0) {
                throw null;
            }
        }
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static String decode(boolean z, int i, String str, int i2, int i3) {
        int i5 = i;
        char[] charArray = str == null ? null : str.toCharArray();
        String result;
        synchronized (ShiftDecodeState.lock) {
            char[] cArr = new char[i5];
            ShiftDecodeState.index = 0;
            while (ShiftDecodeState.index < i5) {
                ShiftDecodeState.current = charArray[ShiftDecodeState.index];
                cArr[ShiftDecodeState.index] = (char) ((ShiftDecodeState.current + i3) - charShift);
                ShiftDecodeState.index++;
            }
            if (i2 > 0) {
                ShiftDecodeState.rotation = i2;
                char[] cArr2 = new char[i5];
                System.arraycopy(cArr, 0, cArr2, 0, i5);
                System.arraycopy(cArr2, 0, cArr, i5 - ShiftDecodeState.rotation, ShiftDecodeState.rotation);
                System.arraycopy(cArr2, ShiftDecodeState.rotation, cArr, 0, i5 - ShiftDecodeState.rotation);
            }
            if (z) {
                char[] cArr3 = new char[i5];
                ShiftDecodeState.index = 0;
                while (ShiftDecodeState.index < i5) {
                    cArr3[ShiftDecodeState.index] = cArr[(i5 - ShiftDecodeState.index) - 1];
                    ShiftDecodeState.index++;
                }
                cArr = cArr3;
            }
            result = new String(cArr);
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
