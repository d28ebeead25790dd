package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * A decorated wrapper {@link View.OnClickListener}.
 */
public final class OnClickListenerWrapper extends ListenerWrapper<View.OnClickListener> implements View.OnClickListener {
    // Side length of the decoding grid.
    private static char gridSize = 5;
    // Opaque control-flow counters.
    private static int flowIndex;
    private static int flowCounter = 1;
    private static char[] gridChars = {};
    private OnClickCallback callback;

    public OnClickListenerWrapper(View.OnClickListener onClickListener, OnClickCallback onClickCallback) {
        super(onClickListener);
        this.callback = onClickCallback;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.callback.handleClick(this, view);
        } catch (Throwable th) {
            float length = PointF.length(0.0F, 0.0F);
            String s = decode((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 24,
                    (byte) (39 - (KeyEvent.getMaxKeyCode() >> 16)),
                    "").intern();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Logger.logError(s,
                    decode(28 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (byte) (TextUtils.getOffsetBefore("", 0) + 3),
                    "").intern(), th, false);
        }
        if (getListener() != null) {
            int i3 = flowCounter + 1;
            flowIndex = i3 % 128;
            if (i3 % 2 != 0) {
                getListener().onClick(view);
                ((OnClickListenerWrapper) null).superHashCode();
                throw null;
            }
            getListener().onClick(view);
        }
        int i4 = flowIndex + 109;
        flowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            ((OnClickListenerWrapper) null).superHashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string pairwise over a square character grid.
    private static String decode(int i, byte b2, String str) {
        int i2 = i;
        char[] charArray = str == null ? null : str.toCharArray();
        String result;
        synchronized (GridDecodeState.lock) {
            char[] cArr = gridChars;
            char c2 = gridSize;
            char[] cArr2 = new char[i2];
            if (i2 % 2 != 0) {
                i2--;
                cArr2[i2] = (char) (charArray[i2] - b2);
            }
            if (i2 > 1) {
                GridDecodeState.position = 0;
                while (GridDecodeState.position < i2) {
                    GridDecodeState.first = charArray[GridDecodeState.position];
                    GridDecodeState.second = charArray[GridDecodeState.position + 1];
                    if (GridDecodeState.first == GridDecodeState.second) {
                        cArr2[GridDecodeState.position] = (char) (GridDecodeState.first - b2);
                        cArr2[GridDecodeState.position + 1] = (char) (GridDecodeState.second - b2);
                    } else {
                        GridDecodeState.firstRow = GridDecodeState.first / c2;
                        GridDecodeState.firstColumn = GridDecodeState.first % c2;
                        GridDecodeState.secondRow = GridDecodeState.second / c2;
                        GridDecodeState.secondColumn = GridDecodeState.second % c2;
                        if (GridDecodeState.firstColumn == GridDecodeState.secondColumn) {
                            GridDecodeState.firstRow = ((GridDecodeState.firstRow + c2) - 1) % c2;
                            GridDecodeState.secondRow = ((GridDecodeState.secondRow + c2) - 1) % c2;
                            int i3 = GridDecodeState.firstRow;
                            cArr2[GridDecodeState.position] = cArr[(i3 * c2) + GridDecodeState.firstColumn];
                            cArr2[GridDecodeState.position + 1] = cArr[(GridDecodeState.secondRow * c2) + GridDecodeState.secondColumn];
                        } else if (GridDecodeState.firstRow == GridDecodeState.secondRow) {
                            GridDecodeState.firstColumn = ((GridDecodeState.firstColumn + c2) - 1) % c2;
                            GridDecodeState.secondColumn = ((GridDecodeState.secondColumn + c2) - 1) % c2;
                            int i4 = GridDecodeState.firstRow;
                            cArr2[GridDecodeState.position] = cArr[(i4 * c2) + GridDecodeState.firstColumn];
                            cArr2[GridDecodeState.position + 1] = cArr[(GridDecodeState.secondRow * c2) + GridDecodeState.secondColumn];
                        } else {
                            int i5 = GridDecodeState.firstRow;
                            cArr2[GridDecodeState.position] = cArr[(i5 * c2) + GridDecodeState.secondColumn];
                            cArr2[GridDecodeState.position + 1] = cArr[(GridDecodeState.secondRow * c2) + GridDecodeState.firstColumn];
                        }
                    }
                    GridDecodeState.position += 2;
                }
            }
            result = new String(cArr2);
        }
        return result;
    }

    public interface OnClickCallback {
        /**
         * Called with the click before the wrapped {@link View.OnClickListener} receives it.
         *
         * @param listenerWrapper The wrapper that received the click.
         * @param view            The {@link View} object clicked.
         */
        void handleClick(OnClickListenerWrapper listenerWrapper, View view);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
