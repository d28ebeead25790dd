package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class Expression {
    // Counters that are only stepped along the control-flow paths.
    private static int branchState;

    // Width of the character grid used by decode.
    private static char tableWidth = '\u0004';

    private static int branchCounter = 1;

    private static char[] charTable = {};

    private Scope scope;

    public Expression(Scope scope) {
        this.scope = scope;
    }

    // Keeps evaluating for as long as the result is itself an expression.
    public final JsonResult resolve(ReplyChannel replyChannel, Context2 context) {
        Expression expression = this;
        JsonResult result;
        while (true) {
            result = expression.evaluate(replyChannel, context);
            if (result == null) {
                break;
            }
            branchState = (branchCounter + 121) % 128;
            if (!(result.getValue() instanceof Expression)) {
                break;
            }
            branchCounter = (branchState + 27) % 128;
            expression = (Expression) result.getValue();
        }
        branchCounter = (branchState + 101) % 128;
        return result;
    }

    static String concat(Object[] parts) {
        StringBuilder builder = new StringBuilder();
        int length = parts.length;
        int index = 0;
        int isFirst = 1;
        while (index < length) {
            int step = branchCounter + 9;
            branchState = step % 128;
            if (step % 2 != 0) {
                Object part = parts[index];
                ((Expression) null).superHashCode();
                throw null;
            }
            Object part = parts[index];
            if (isFirst == 0) {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                builder.append(decode((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1,
                        (byte) (104 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                        "").intern());
            }
            if (part instanceof String) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                builder.append(decode(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1,
                        (byte) (38 - (android.os.Process.myTid() >> 22)), "").intern());
                builder.append(part);
                int suffixLength = KeyEvent.keyCodeFromString("") + 1;
                float complexToFloat = TypedValue.complexToFloat(0);
                builder.append(decode(suffixLength, (byte) (38 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), "")
                        .intern());
                branchCounter = (branchState + 83) % 128;
            } else {
                builder.append(part);
                branchState = (branchCounter + 67) % 128;
            }
            index++;
            isFirst = 0;
        }
        return builder.toString();
    }

    public final int getDepth() {
        int step = branchState + 57;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            ((Expression) null).superHashCode();
            throw null;
        }
        Scope current = scope;
        if (current != null) {
            int depth = current.getDepth();
            int next = branchState + 55;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return depth;
        }
        return -1;
    }

    public final String describe() {
        int state = branchState;
        branchCounter = (state + 85) % 128;
        if (scope != null) {
            return new StringBuilder()
                    .append(decode(11 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 55),
                    "").intern()).append(scope).toString();
        }
        state += 37;
        branchCounter = state % 128;
        if (state % 2 == 0) {
            ((Expression) null).superHashCode();
            throw null;
        }
        return "";
    }

    // Decodes an obfuscated string literal through the character grid.
    private static String decode(int length, byte offset, String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (CharMapState.LOCK) {
            char[] table = charTable;
            char width = tableWidth;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - offset);
            }
            if (length > 1) {
                CharMapState.index = 0;
                while (CharMapState.index < length) {
                    CharMapState.first = chars[CharMapState.index];
                    CharMapState.second = chars[CharMapState.index + 1];
                    if (CharMapState.first == CharMapState.second) {
                        decoded[CharMapState.index] = (char) (CharMapState.first - offset);
                        decoded[CharMapState.index + 1] = (char) (CharMapState.second - offset);
                    } else {
                        CharMapState.firstRow = CharMapState.first / width;
                        CharMapState.firstColumn = CharMapState.first % width;
                        CharMapState.secondRow = CharMapState.second / width;
                        CharMapState.secondColumn = CharMapState.second % width;
                        if (CharMapState.firstColumn == CharMapState.secondColumn) {
                            CharMapState.firstRow = ((CharMapState.firstRow + width) - 1) % width;
                            CharMapState.secondRow = ((CharMapState.secondRow + width) - 1) % width;
                            int firstIndex = (CharMapState.firstRow * width) + CharMapState.firstColumn;
                            int secondIndex = (CharMapState.secondRow * width) + CharMapState.secondColumn;
                            decoded[CharMapState.index] = table[firstIndex];
                            decoded[CharMapState.index + 1] = table[secondIndex];
                        } else if (CharMapState.firstRow == CharMapState.secondRow) {
                            CharMapState.firstColumn = ((CharMapState.firstColumn + width) - 1) % width;
                            CharMapState.secondColumn = ((CharMapState.secondColumn + width) - 1) % width;
                            int firstIndex = (CharMapState.firstRow * width) + CharMapState.firstColumn;
                            int secondIndex = (CharMapState.secondRow * width) + CharMapState.secondColumn;
                            decoded[CharMapState.index] = table[firstIndex];
                            decoded[CharMapState.index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = (CharMapState.firstRow * width) + CharMapState.secondColumn;
                            int secondIndex = (CharMapState.secondRow * width) + CharMapState.firstColumn;
                            decoded[CharMapState.index] = table[firstIndex];
                            decoded[CharMapState.index + 1] = table[secondIndex];
                        }
                    }
                    CharMapState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    public abstract JsonResult evaluate(ReplyChannel replyChannel, Context2 context);

    private int superHashCode() {
        return super.hashCode();
    }
}
