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
        int i = Color.alpha(0) + 20;
        float length = PointF.length(0.0F, 0.0F);
        logTag = decode(i, (byte) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 100), "").intern();
        branchState = (branchCounter + 75) % 128;
    }

    public NetworkReceiver(Context context) {
        this.connected = false;
        this.listeners = new HashSet();
        this.appContext = context.getApplicationContext();
        String tag = logTag;
        int i = 30 - View.MeasureSpec.makeMeasureSpec(0, 0);
        float length = PointF.length(0.0F, 0.0F);
        Logger2.put(tag, decode(i, (byte) (93 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), "").intern());
        IntentFilter intentFilter = new IntentFilter();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        intentFilter.addAction(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 35, (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 52), "").intern());
        this.appContext.registerReceiver(this, intentFilter);
    }

    public final void unregister() {
        int i = branchState + 73;
        branchCounter = i % 128;
        int i2 = i % 2;
        this.appContext.unregisterReceiver(this);
        if (i2 == 0) {
            ((NetworkReceiver) null).superHashCode();
            throw null;
        }
    }

    public final synchronized void addListener(ConnectionListener listener) {
        int i = branchState + 43;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            this.listeners.add(listener);
            branchCounter = (branchState + 53) % 128;
            return;
        }
        this.listeners.add(listener);
        ((NetworkReceiver) null).superHashCode();
        throw null;
    }

    public final synchronized void removeListener(ConnectionListener connectionListener) {
        int i = branchState + 13;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            this.listeners.remove(connectionListener);
            int i2 = branchState + 87;
            branchCounter = i2 % 128;
            if (i2 % 2 != 0) {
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
        int i = branchState + 75;
        branchCounter = i % 128;
        if (i % 2 == 0) {
            int trap = 25 / 0;
            return copy;
        }
        return copy;
    }

    public final void notifyListeners() {
        int i = branchState + 17;
        branchCounter = i % 128;
        if (i % 2 == 0) {
            copyListeners().iterator();
            ((NetworkReceiver) null).superHashCode();
            throw null;
        }
        Iterator<ConnectionListener> iterator = copyListeners().iterator();
        while (iterator.hasNext()) {
            int i2 = branchCounter + 103;
            branchState = i2 % 128;
            if (i2 % 2 != 0) {
                iterator.next().onConnected();
                ((NetworkReceiver) null).superHashCode();
                throw null;
            }
            iterator.next().onConnected();
        }
    }

    public final void iterateListeners() {
        Iterator<ConnectionListener> iterator = copyListeners().iterator();
        int i = branchCounter + 1;
        while (true) {
            branchState = i % 128;
            if (!iterator.hasNext()) {
                return;
            }
            iterator.next();
            i = branchCounter + 51;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Dispatcher.post(new ConnectionTask(this, intent, context));
        branchState = (branchCounter + 121) % 128;
    }

    public final synchronized boolean isConnected() {
        int i2 = branchCounter = (branchState + 39) % 128;
        boolean z = this.connected;
        int i3 = i2 + 119;
        branchState = i3 % 128;
        if (i3 % 2 != 0) {
            int trap = 9 / 0;
            return z;
        }
        return z;
    }

    final synchronized void setConnected(boolean z) {
        int i = branchState;
        int i2 = i + 119;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            this.connected = z;
            i += 93;
            branchCounter = i % 128;
            return;
        }
        this.connected = z;
        ((NetworkReceiver) null).superHashCode();
        throw null;
    }

    static boolean checkNetwork(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo2(context);
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            Logger2.log(logTag, (decode(TextUtils.indexOf("", "") + 8, (byte) (86 - TextUtils.indexOf("", '0', 0)), "").intern() + activeNetworkInfo.getTypeName()) + decode(11 - View.getDefaultSize(0, 0), (byte) (TextUtils.getOffsetBefore("", 0) + 34), "").intern());
            int i = branchState + 27;
            branchCounter = i % 128;
            if (i % 2 == 0) {
                int trap = 43 / 0;
            }
            return true;
        }
        int i = branchCounter + 61;
        branchState = i % 128;
        if (i % 2 != 0) {
            int trap = 94 / 0;
        }
        return false;
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        if (context != null) {
            branchCounter = (branchState + 19) % 128;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(decode(View.MeasureSpec.getMode(0) + 12, (byte) (ExpandableListView.getPackedPositionGroup(0L) + 9), "").intern())).getActiveNetworkInfo();
            int i2 = branchState + 93;
            branchCounter = i2 % 128;
            if (i2 % 2 == 0) {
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
                            int i1 = CipherState.firstRow * width + CipherState.firstCol;
                            int i2 = CipherState.secondRow * width + CipherState.secondCol;
                            decoded[CipherState.index] = table[i1];
                            decoded[CipherState.index + 1] = table[i2];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstCol = (CipherState.firstCol + width - 1) % width;
                            CipherState.secondCol = (CipherState.secondCol + width - 1) % width;
                            int i1 = CipherState.firstRow * width + CipherState.firstCol;
                            int i2 = CipherState.secondRow * width + CipherState.secondCol;
                            decoded[CipherState.index] = table[i1];
                            decoded[CipherState.index + 1] = table[i2];
                        } else {
                            int i1 = CipherState.firstRow * width + CipherState.secondCol;
                            int i2 = CipherState.secondRow * width + CipherState.firstCol;
                            decoded[CipherState.index] = table[i1];
                            decoded[CipherState.index + 1] = table[i2];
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
