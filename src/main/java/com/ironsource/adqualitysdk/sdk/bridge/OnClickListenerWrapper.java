/*
 * Intercepts View clicks. onClick first hands the click to the OnClickCallback and logs and
 * swallows any Throwable it throws. It then forwards the same view to the wrapped listener if one
 * is set, so a failing callback does not stop the original listener from running. The log tag and
 * message come from decode, a pair-wise grid substitution over gridChars that runs under a shared
 * static lock.
 */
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
    /**
     * Holds the gridSize by gridSize table read by decode. The cell at (row, column) is at index
     * row * gridSize + column, so with gridSize 5 the table needs 25 entries; row 2, column 3 is
     * index 13.
     */
    private static char[] gridChars = {};
    /**
     * Set once in the constructor and not null-checked in onClick. A null callback throws
     * NullPointerException, which the catch block logs.
     */
    private OnClickCallback callback;

    public OnClickListenerWrapper(View.OnClickListener onClickListener, OnClickCallback onClickCallback) {
        super(onClickListener);
        this.callback = onClickCallback;
    }

    @Override
    public final void onClick(View view) {
        // The try covers only the callback, so its failure is logged but does not propagate and
        // does not skip the forwarding below.
        try {
            this.callback.handleClick(this, view);
        } catch (Throwable error) {
            float length = PointF.length(0.0F, 0.0F);
            String tag = decode((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 24,
                    (byte) (39 - (KeyEvent.getMaxKeyCode() >> 16)),
                    "").intern();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            // logError receives the tag, the message, the caught Throwable and false. The lengths
            // passed to decode are computed from platform calls at run time.
            Logger.logError(tag,
                    decode(28 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (byte) (TextUtils.getOffsetBefore("", 0) + 3),
                    "").intern(), error, false);
        }
        // Forwarding happens only when ListenerWrapper holds a listener; with none, the click ends
        // after the callback.
        if (getListener() != null) {
            int step = flowCounter + 1;
            flowIndex = step % 128;
            if (step % 2 != 0) {
                getListener().onClick(view);
                ((OnClickListenerWrapper) null).superHashCode();
                throw null;
            }
            getListener().onClick(view);
        }
        int step = flowIndex + 109;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            ((OnClickListenerWrapper) null).superHashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string pairwise over a square character grid.
    private static String decode(int length, byte offset, String encoded) {
        char[] data = encoded == null ? null : encoded.toCharArray();
        String result;
        // position and the row and column fields are shared statics, so the whole pass holds
        // GridDecodeState.lock.
        synchronized (GridDecodeState.lock) {
            char[] decoded = new char[length];
            // For an odd length the last char has no partner, so it is decoded alone by
            // subtracting offset, and the pair loop runs on the even prefix. For length 5, index 4
            // is decoded alone, then pairs 0-1 and 2-3.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (data[length] - offset);
            }
            if (length > 1) {
                GridDecodeState.position = 0;
                while (GridDecodeState.position < length) {
                    GridDecodeState.first = data[GridDecodeState.position];
                    GridDecodeState.second = data[GridDecodeState.position + 1];
                    // Two equal chars cannot be placed as two grid cells, so each one is only
                    // shifted down by offset.
                    if (GridDecodeState.first == GridDecodeState.second) {
                        decoded[GridDecodeState.position] = (char) (GridDecodeState.first - offset);
                        decoded[GridDecodeState.position + 1] = (char) (GridDecodeState.second - offset);
                    } else {
                        // Each char code is split into a grid row and column; code 13 with
                        // gridSize 5 gives row 2, column 3. Codes must stay below gridSize *
                        // gridSize, or the gridChars lookup goes out of bounds.
                        GridDecodeState.firstRow = GridDecodeState.first / gridSize;
                        GridDecodeState.firstColumn = GridDecodeState.first % gridSize;
                        GridDecodeState.secondRow = GridDecodeState.second / gridSize;
                        GridDecodeState.secondColumn = GridDecodeState.second % gridSize;
                        // For a shared column, both chars move one row up, and row 0 wraps to row
                        // gridSize - 1. Adding gridSize before subtracting 1 keeps the modulo
                        // non-negative.
                        if (GridDecodeState.firstColumn == GridDecodeState.secondColumn) {
                            GridDecodeState.firstRow = ((GridDecodeState.firstRow + gridSize) - 1) % gridSize;
                            GridDecodeState.secondRow = ((GridDecodeState.secondRow + gridSize) - 1) % gridSize;
                            decoded[GridDecodeState.position] = gridChars[(GridDecodeState.firstRow * gridSize) + GridDecodeState.firstColumn];
                            decoded[GridDecodeState.position + 1] = gridChars[(GridDecodeState.secondRow * gridSize) + GridDecodeState.secondColumn];
                        } else if (GridDecodeState.firstRow == GridDecodeState.secondRow) {
                            GridDecodeState.firstColumn = ((GridDecodeState.firstColumn + gridSize) - 1) % gridSize;
                            GridDecodeState.secondColumn = ((GridDecodeState.secondColumn + gridSize) - 1) % gridSize;
                            decoded[GridDecodeState.position] = gridChars[(GridDecodeState.firstRow * gridSize) + GridDecodeState.firstColumn];
                            decoded[GridDecodeState.position + 1] = gridChars[(GridDecodeState.secondRow * gridSize) + GridDecodeState.secondColumn];
                        } else {
                            decoded[GridDecodeState.position] = gridChars[(GridDecodeState.firstRow * gridSize) + GridDecodeState.secondColumn];
                            decoded[GridDecodeState.position + 1] = gridChars[(GridDecodeState.secondRow * gridSize) + GridDecodeState.firstColumn];
                        }
                    }
                    GridDecodeState.position += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Implemented by callers to observe clicks. handleClick may throw, since onClick catches, logs
     * and continues.
     */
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
