/*
 * Handles one broadcast Intent that NetworkReceiver.onReceive posts through Dispatcher. If the
 * action matches, it reads a boolean extra and dispatches a follow-up Callback on the same
 * receiver. That callback is ResetTask when the extra is true, and otherwise OnlineTask or
 * OfflineTask depending on NetworkReceiver.checkNetwork. Exceptions here are caught and logged
 * rather than propagated.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.view.View;
import android.view.ViewConfiguration;

final class ConnectionTask extends Callback {
    private static int branchCounter = 1;
    private static int branchState;
    private static long xorKey = -2606536147700307965L;
    /**
     * The follow-up tasks reach the receiver through this field to set its flag and touch its
     * listeners.
     */
    final NetworkReceiver receiver;
    private Intent intent;
    private Context context;

    ConnectionTask(NetworkReceiver networkReceiver, Intent intent, Context context) {
        this.receiver = networkReceiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public final void execute() {
        try {
            // Any other action ends the task with nothing dispatched, and a null action throws
            // here and lands in the catch block.
            if (!this.intent.getAction().equals(decode("", AndroidCharacter.getMirror('0') + 45013).intern())) {
                return;
            }
            branchCounter = (branchState + 83) % 128;
            Logger2.log(NetworkReceiver.logTag, decode("", View.MeasureSpec.getMode(0) + 51059).intern());
            // A missing extra defaults to false, so intents without it take the connectivity-check
            // path.
            if (!this.intent.getBooleanExtra(decode("", (ViewConfiguration.getTouchSlop() >> 8) + 11351).intern(), false)) {
                // True only when the context yields an active NetworkInfo that reports
                // isConnected.
                if (NetworkReceiver.checkNetwork(this.context)) {
                    Dispatcher.dispatch(new OnlineTask(this));
                    return;
                }
                Dispatcher.dispatch(new OfflineTask(this));
                return;
            }
            Logger2.log(NetworkReceiver.logTag, decode("", (ViewConfiguration.getPressedStateDuration() >> 16) + 19069).intern());
            Dispatcher.dispatch(new ResetTask(this));
        } catch (Exception e) {
            float minVolume = AudioTrack.getMinVolume();
            Logger.log(NetworkReceiver.logTag, decode("", 59467 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), e, false);
            return;
        }
        int step = branchState + 17;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            ((ConnectionTask) null).superHashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string by XOR with a position-dependent key.
    private static String decode(String encoded, int key) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The key and loop index live in shared XorState fields, so the lock keeps concurrent
        // decodes from overwriting each other's position.
        synchronized (XorState.lock) {
            XorState.key = key;
            char[] decoded = new char[data.length];
            XorState.index = 0;
            while (XorState.index < data.length) {
                // Each char is XORed with its index times key and then with xorKey, and the cast
                // keeps only the low 16 bits.
                decoded[XorState.index] = (char) (data[XorState.index] ^ XorState.index * XorState.key ^ xorKey);
                XorState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
