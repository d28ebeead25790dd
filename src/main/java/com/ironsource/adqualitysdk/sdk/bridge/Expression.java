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
            int i3 = branchCounter + 9;
            branchState = i3 % 128;
            if (i3 % 2 != 0) {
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
                int i4 = KeyEvent.keyCodeFromString("") + 1;
                float complexToFloat = TypedValue.complexToFloat(0);
                builder.append(decode(i4, (byte) (38 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), "")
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
        int i1 = branchState + 57;
        branchCounter = i1 % 128;
        if (i1 % 2 == 0) {
            ((Expression) null).superHashCode();
            throw null;
        }
        Scope current = scope;
        if (current != null) {
            int depth = current.getDepth();
            int i3 = branchState + 55;
            branchCounter = i3 % 128;
            if (i3 % 2 == 0) {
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
    private static String decode(int i, byte b, String str) {
        char[] chars = str != null ? str.toCharArray() : null;
        String result;
        synchronized (CharMapState.LOCK) {
            char[] table = charTable;
            char c = tableWidth;
            char[] decoded = new char[i];
            if (i % 2 != 0) {
                i--;
                decoded[i] = (char) (chars[i] - b);
            }
            if (i > 1) {
                CharMapState.index = 0;
                while (CharMapState.index < i) {
                    CharMapState.first = chars[CharMapState.index];
                    CharMapState.second = chars[CharMapState.index + 1];
                    if (CharMapState.first == CharMapState.second) {
                        decoded[CharMapState.index] = (char) (CharMapState.first - b);
                        decoded[CharMapState.index + 1] = (char) (CharMapState.second - b);
                    } else {
                        CharMapState.firstRow = CharMapState.first / c;
                        CharMapState.firstColumn = CharMapState.first % c;
                        CharMapState.secondRow = CharMapState.second / c;
                        CharMapState.secondColumn = CharMapState.second % c;
                        if (CharMapState.firstColumn == CharMapState.secondColumn) {
                            CharMapState.firstRow = ((CharMapState.firstRow + c) - 1) % c;
                            CharMapState.secondRow = ((CharMapState.secondRow + c) - 1) % c;
                            int i2 = (CharMapState.firstRow * c) + CharMapState.firstColumn;
                            int i3 = (CharMapState.secondRow * c) + CharMapState.secondColumn;
                            decoded[CharMapState.index] = table[i2];
                            decoded[CharMapState.index + 1] = table[i3];
                        } else if (CharMapState.firstRow == CharMapState.secondRow) {
                            CharMapState.firstColumn = ((CharMapState.firstColumn + c) - 1) % c;
                            CharMapState.secondColumn = ((CharMapState.secondColumn + c) - 1) % c;
                            int i2 = (CharMapState.firstRow * c) + CharMapState.firstColumn;
                            int i3 = (CharMapState.secondRow * c) + CharMapState.secondColumn;
                            decoded[CharMapState.index] = table[i2];
                            decoded[CharMapState.index + 1] = table[i3];
                        } else {
                            int i2 = (CharMapState.firstRow * c) + CharMapState.secondColumn;
                            int i3 = (CharMapState.secondRow * c) + CharMapState.firstColumn;
                            decoded[CharMapState.index] = table[i2];
                            decoded[CharMapState.index + 1] = table[i3];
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
