/*
 * Turns a map of keys to child expressions into a JSON object. The constructor normalizes each key
 * with StringUtil.normalizeKey. evaluate resolves every child through Expression.resolve, which
 * keeps evaluating while a result is itself an expression, and collects the values into a
 * JSONObject wrapped in a JsonResult. toString joins decoded literal pieces with each key and its
 * child's text. equals and hashCode depend only on the entries map.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapExpression extends Expression {
    // Counters that are only stepped along the control-flow paths.
    private static int branchCounter = 1;
    private static int branchState;
    private static char[] charTable = {};
    /**
     * Keys are stored normalized, so two input keys that normalize to the same string keep only
     * the one the source keySet reaches last.
     */
    private Map<String, Expression> entries = new HashMap<>();

    /**
     * Copies references to the child expressions, not the children themselves, and reads every key
     * of the given map, so the map must be non-null.
     */
    public MapExpression(Map<String, Expression> map, Scope scope) {
        super(scope);
        for (String key : map.keySet()) {
            entries.put(StringUtil.normalizeKey(key), map.get(key));
        }
    }

    @Override
    public final JsonResult evaluate(ReplyChannel replyChannel, Context2 context) {
        // Keys are added in HashMap iteration order, not the order of the input map.
        JSONObject object = new JSONObject();
        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            int step = branchCounter + 35;
            branchState = step % 128;
            String key = iterator.next();
            // Each child must resolve to a non-null JsonResult, because getValue is called on it
            // directly.
            JsonResult result = entries.get(key).resolve(replyChannel, context);
            try {
                // Android's JSONObject.put removes the key when the value is null and throws
                // JSONException for a non-finite number, so such values never reach the object.
                object.put(key, result.getValue());
            } catch (JSONException e) {
                // The log message is a decoded prefix followed by this expression's scope text
                // from describe(). The continue then leaves the failing key out while the other
                // keys are still added.
                ErrorLogger.logException(context.getLogTag(),
                        new StringBuilder()
                        .append(decode("",
                        true, new int[]{}).intern()).append(describe()).toString(), e);
                continue;
            }
            if (step % 2 != 0) {
                ((MapExpression) null).superHashCode();
                throw null;
            }
        }
        JsonResult result = new JsonResult(object);
        branchState = (branchCounter + 119) % 128;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(decode(null, true, new int[]{}).intern());
        Iterator<String> iterator = entries.keySet().iterator();
        // Acts as a boolean, 1 before the first entry and 0 afterwards, so the separator is
        // written only between entries.
        int isFirst = 1;
        while (iterator.hasNext()) {
            int step = branchState + 113;
            branchCounter = step % 128;
            String key;
            separator: {
                if (step % 2 == 0) {
                    key = iterator.next();
                    int trap = 62 / 0;
                    if ((isFirst ^ 1) != 1) {
                        break separator;
                    }
                } else {
                    key = iterator.next();
                    // On the first entry the labeled block is left early, which skips the
                    // separator append.
                    if (isFirst != 0) {
                        break separator;
                    }
                }
                int next = branchState + 93;
                branchCounter = next % 128;
                builder.append((next % 2 == 0 ? decode("\0\0", true, new int[]{})
                        : decode("\0\0", false, new int[]{})).intern());
                branchCounter = (branchState + 121) % 128;
            }
            builder.append(decode("", true, new int[]{}).intern());
            builder.append(key);
            // The piece between key and value comes from a four-byte mask of zero bytes.
            builder.append(decode("\0\0\0\0", false, new int[]{}).intern());
            // String concatenation of the child calls its own toString, so nested expressions
            // print recursively.
            builder.append(entries.get(key));
            isFirst = 0;
        }
        return builder.append(decode("", true, new int[]{}).intern()).toString();
    }

    @Override
    public final boolean equals(Object obj) {
        int step = branchState + 73;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            ((MapExpression) null).superHashCode();
            throw null;
        }
        // Compares the concrete class exactly, then delegates to HashMap.equals, which compares
        // the child expressions with their own equals.
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            MapExpression other = (MapExpression) obj;
            Map<String, Expression> map = entries;
            if (map != null) {
                branchCounter = (branchState + 29) % 128;
                return map.equals(other.entries);
            }
            return other.entries == null;
        }
        branchCounter = (branchState + 123) % 128;
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the map's hash, so two equal MapExpressions give equal hash codes.
        Map<String, Expression> map = entries;
        if (map != null) {
            branchState = (branchCounter + 47) % 128;
            int hashCode = map.hashCode();
            int step = branchCounter + 7;
            branchState = step % 128;
            if (step % 2 != 0) {
                int trap = 66 / 0;
            }
            return hashCode;
        }
        return 0;
    }

    // Decodes an obfuscated string literal from the shared character table.
    private static String decode(String mask, boolean reverse, int[] params) {
        try {
            // ISO-8859-1 encodes each char below 256 as exactly one byte, so the mask bytes line
            // up with character positions. The mask must be at least length bytes long.
            byte[] bits = mask != null ? mask.getBytes("ISO-8859-1") : null;
            String result;
            // The lock guards ByteCipherState.index, which every loop here uses as its shared
            // counter.
            synchronized (ByteCipherState.LOCK) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    ByteCipherState.index = 0;
                    char previous = '\0';
                    while (ByteCipherState.index < length) {
                        if (bits[ByteCipherState.index] == 1) {
                            decoded[ByteCipherState.index] = (char) ((chars[ByteCipherState.index] << 1) + 1 - previous);
                        } else {
                            decoded[ByteCipherState.index] = (char) ((chars[ByteCipherState.index] << 1) - previous);
                        }
                        previous = decoded[ByteCipherState.index];
                        ByteCipherState.index++;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    // With length 4 and rotation 1, copy[0] moves to slot 3 and copy[1..3] move to
                    // slots 0..2.
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ByteCipherState.index = 0;
                    while (ByteCipherState.index < length) {
                        reversed[ByteCipherState.index] = chars[length - ByteCipherState.index - 1];
                        ByteCipherState.index++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    ByteCipherState.index = 0;
                    while (ByteCipherState.index < length) {
                        chars[ByteCipherState.index] = (char) (chars[ByteCipherState.index] - params[2]);
                        ByteCipherState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            // Any failure, whether a checked encoding exception or an index error, reaches the
            // caller unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so checked throwables escape without a
        // throws clause. The caller writes throw rethrow(...) so the compiler still sees the
        // method end in a throw.
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
