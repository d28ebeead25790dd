package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class NetworkReceiver extends BroadcastReceiver {
    private static char cipherWidth;

    // Opaque branch counters driving the guarded failure paths.
    static int branchCounter = 1;
    private static char[] cipherTable;
    static String logTag;
    static int branchState;
    private boolean connected;
    private Set<ConnectionListener> listeners;
    private Context appContext;

    static {
        initCipherTable();
        int tagLength = Color.alpha(0) + 20;
        float length = PointF.length(0.0F, 0.0F);
        logTag = decode(tagLength, (byte) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 100), "").intern();
        branchState = (branchCounter + 75) % 128;
    }

    public NetworkReceiver(Context context) {
        this.connected = false;
        this.listeners = new HashSet();
        this.appContext = context.getApplicationContext();
        int messageLength = 30 - View.MeasureSpec.makeMeasureSpec(0, 0);
        float length = PointF.length(0.0F, 0.0F);
        Logger2.put(logTag, decode(messageLength, (byte) (93 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), "").intern());
        IntentFilter intentFilter = new IntentFilter();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        intentFilter.addAction(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 35, (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 52), "").intern());
        this.appContext.registerReceiver(this, intentFilter);
    }

    public final void unregister() {
        int step = branchState + 73;
        branchCounter = step % 128;
        int parity = step % 2;
        this.appContext.unregisterReceiver(this);
        if (parity == 0) {
            ((NetworkReceiver) null).superHashCode();
            throw null;
        }
    }

    public final synchronized void addListener(ConnectionListener listener) {
        int step = branchState + 43;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            this.listeners.add(listener);
            branchCounter = (branchState + 53) % 128;
            return;
        }
        this.listeners.add(listener);
        ((NetworkReceiver) null).superHashCode();
        throw null;
    }

    public final synchronized void removeListener(ConnectionListener connectionListener) {
        int step = branchState + 13;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            this.listeners.remove(connectionListener);
            int next = branchState + 87;
            branchCounter = next % 128;
            if (next % 2 != 0) {
                return;
            }
            ((NetworkReceiver) null).superHashCode();
            throw null;
        }
        this.listeners.remove(connectionListener);
        throw null;
    }

    private synchronized Set<ConnectionListener> copyListeners() {
        HashSet<ConnectionListener> copy = new HashSet<>(this.listeners);
        int step = branchState + 75;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 25 / 0;
            return copy;
        }
        return copy;
    }

    public final void notifyListeners() {
        int step = branchState + 17;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            copyListeners().iterator();
            ((NetworkReceiver) null).superHashCode();
            throw null;
        }
        Iterator<ConnectionListener> iterator = copyListeners().iterator();
        while (iterator.hasNext()) {
            int next = branchCounter + 103;
            branchState = next % 128;
            if (next % 2 != 0) {
                iterator.next().onConnected();
                ((NetworkReceiver) null).superHashCode();
                throw null;
            }
            iterator.next().onConnected();
        }
    }

    public final void iterateListeners() {
        Iterator<ConnectionListener> iterator = copyListeners().iterator();
        int step = branchCounter + 1;
        while (true) {
            branchState = step % 128;
            if (!iterator.hasNext()) {
                return;
            }
            iterator.next();
            step = branchCounter + 51;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Dispatcher.post(new ConnectionTask(this, intent, context));
        branchState = (branchCounter + 121) % 128;
    }

    public final synchronized boolean isConnected() {
        int counter = branchCounter = (branchState + 39) % 128;
        boolean connected = this.connected;
        int step = counter + 119;
        branchState = step % 128;
        if (step % 2 != 0) {
            int trap = 9 / 0;
            return connected;
        }
        return connected;
    }

    final synchronized void setConnected(boolean connected) {
        int state = branchState;
        int step = state + 119;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            this.connected = connected;
            state += 93;
            branchCounter = state % 128;
            return;
        }
        this.connected = connected;
        ((NetworkReceiver) null).superHashCode();
        throw null;
    }

    static boolean checkNetwork(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            Logger2.log(logTag, (decode(TextUtils.indexOf("", "") + 8, (byte) (86 - TextUtils.indexOf("", '0', 0)), "").intern() + activeNetworkInfo.getTypeName()) + decode(11 - View.getDefaultSize(0, 0), (byte) (TextUtils.getOffsetBefore("", 0) + 34), "").intern());
            int step = branchState + 27;
            branchCounter = step % 128;
            if (step % 2 == 0) {
                int trap = 43 / 0;
            }
            return true;
        }
        int step = branchCounter + 61;
        branchState = step % 128;
        if (step % 2 != 0) {
            int trap = 94 / 0;
        }
        return false;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context != null) {
            branchCounter = (branchState + 19) % 128;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(decode(View.MeasureSpec.getMode(0) + 12, (byte) (ExpandableListView.getPackedPositionGroup(0L) + 9), "").intern())).getActiveNetworkInfo();
            int step = branchState + 93;
            branchCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return activeNetworkInfo;
        }
        branchState = (branchCounter + 25) % 128;
        return null;
    }

    // Decodes an obfuscated string with a digraph substitution table.
    private static String decode(int length, byte shift, String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (CipherState.lock) {
            char[] table = cipherTable;
            char width = cipherWidth;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                CipherState.index = 0;
                while (CipherState.index < length) {
                    CipherState.first = chars[CipherState.index];
                    CipherState.second = chars[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        decoded[CipherState.index] = (char) (CipherState.first - shift);
                        decoded[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        CipherState.firstRow = CipherState.first / width;
                        CipherState.firstCol = CipherState.first % width;
                        CipherState.secondRow = CipherState.second / width;
                        CipherState.secondCol = CipherState.second % width;
                        if (CipherState.firstCol == CipherState.secondCol) {
                            CipherState.firstRow = (CipherState.firstRow + width - 1) % width;
                            CipherState.secondRow = (CipherState.secondRow + width - 1) % width;
                            int firstIndex = CipherState.firstRow * width + CipherState.firstCol;
                            int secondIndex = CipherState.secondRow * width + CipherState.secondCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstCol = (CipherState.firstCol + width - 1) % width;
                            CipherState.secondCol = (CipherState.secondCol + width - 1) % width;
                            int firstIndex = CipherState.firstRow * width + CipherState.firstCol;
                            int secondIndex = CipherState.secondRow * width + CipherState.secondCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CipherState.firstRow * width + CipherState.secondCol;
                            int secondIndex = CipherState.secondRow * width + CipherState.firstCol;
                            decoded[CipherState.index] = table[firstIndex];
                            decoded[CipherState.index + 1] = table[secondIndex];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    static void initCipherTable() {
        cipherWidth = '\u0006';
        cipherTable = new char[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
