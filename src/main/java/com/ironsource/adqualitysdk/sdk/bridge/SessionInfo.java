/*
 * Holds per-session settings (a user id, a key, a device id type, an extras map, and several
 * boolean and string fields) with getters and setters. The key starts as a string that decode
 * builds from the static table. getKey and setKey are synchronized on the instance, while the
 * other accessors are not. Most accessors also advance the static opCount and opIndex counters
 * modulo 128 and throw when a counter sum has a particular parity. Because the counters are
 * static, whether a call succeeds depends on the earlier calls made on every instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.ISAdQualityDeviceIdType;

import java.util.HashMap;
import java.util.Map;

public final class SessionInfo {
    private boolean flag;
    private String label;
    private boolean enabled;
    private Map<String, String> extras;
    private boolean marked;

    private String userId;
    private String key;
    private ISAdQualityDeviceIdType deviceIdType;

    /**
     * Defaults: flag is true, enabled and marked are false, the user id and label are empty, and
     * extras is an empty HashMap. deviceIdType stays null until setDeviceIdType is called.
     */
    public SessionInfo() {
        this.userId = "";
        // The shift argument is 127, because View.getDefaultSize(0, 0) returns the given size, 0,
        // under an unspecified measure spec.
        this.key = decode(null, null, 127 - View.getDefaultSize(0, 0), "").intern();
        this.flag = true;
        this.label = "";
        this.enabled = false;
        this.extras = new HashMap();
        this.marked = false;
    }

    public final String getUserId() {
        // Throws when opIndex plus 47 is odd, and otherwise returns the stored id.
        int step = opIndex + 47;
        opCount = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.userId;
    }

    public final void setUserId(String userId) {
        opCount = (opIndex + 49) % 128;
        // The field is written before the parity check, so even a call that throws leaves the new
        // id in place.
        this.userId = userId;
        int step = opIndex + 69;
        opCount = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Synchronized together with setKey, and they are the only pair of accessors here that lock.
     */
    public final synchronized String getKey() {
        opCount = (opIndex + 83) % 128;
        String key = this.key;

        opIndex = (opCount + 19) % 128;
        return key;
    }

    public final synchronized void setKey(String key) {
        opCount = (opIndex + 77) % 128;
        this.key = key;
        int step = opIndex + 105;
        opCount = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public final boolean isFlag() {
        int step = opCount + 15;
        opIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.flag;
    }

    public final void setFlag(boolean flag) {
        int step = opCount + 3;
        opIndex = step % 128;
        int parity = step % 2;

        // The flag is stored before the parity test, so it changes even when the call throws.
        this.flag = flag;
        if (parity == 0) {
            throw null;
        }
    }

    public final String getLabel() {
        int step = opCount + 31;
        opIndex = step % 128;
        int parity = step % 2;
        String label = this.label;
        if (parity == 0) {
            // Raises ArithmeticException when opCount plus 31 is even, so the label is returned
            // only when that sum is odd.
            int trap = 46 / 0;
        }
        return label;
    }

    public final void setLabel(String label) {
        int step = opIndex + 71;
        opCount = step % 128;
        int parity = step % 2;

        // The label is stored before either parity check runs.
        this.label = label;
        if (parity != 0) {
            throw null;
        }

        // opIndex isn't written in this method, so this check has the same parity as the first
        // one. For example, with opIndex 1 the sums are 72 and 60, both even, so both checks pass.
        int next = opIndex + 59;

        opCount = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public final boolean isEnabled() {
        opIndex = (opCount + 31) % 128;
        boolean enabled = this.enabled;

        int step = opIndex + 77;
        opCount = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        opIndex = (opCount + 87) % 128;
        // The value is stored before the check, so it persists even when the call throws.
        this.enabled = enabled;

        int step = opIndex + 61;
        opCount = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {
        opIndex = (opCount + 29) % 128;
        ISAdQualityDeviceIdType deviceIdType = this.deviceIdType;

        int step = opCount + 31;
        opIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return deviceIdType;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {
        opCount = (opIndex + 5) % 128;
        this.deviceIdType = deviceIdType;

        opCount = (opIndex + 115) % 128;
    }

    /**
     * Returns the stored map itself, so a caller's edits show up in this session.
     */
    public final Map<String, String> getExtras() {
        opIndex = (opCount + 9) % 128;
        Map<String, String> extras = this.extras;

        opIndex = (opCount + 35) % 128;
        return extras;
    }

    public final void setExtras(Map<String, String> extras) {
        int step = opIndex + 59;

        opCount = step % 128;

        // Stores the given map without copying it, and stores it before the parity check.
        this.extras = extras;
        if (step % 2 != 0) {
            throw null;
        }

    }

    public final boolean isMarked() {
        int step = opCount + 71;
        opIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        boolean marked = this.marked;

        opCount = (opIndex + 93) % 128;
        return marked;
    }

    /**
     * No shown method clears this flag once it is set.
     */
    public final void mark() {
        opCount = (opIndex + 19) % 128;
        this.marked = true;

        opIndex = (opCount + 123) % 128;
    }

    // Decodes an obfuscated string constant through the character table.
    private static String decode(String source, int[] codes, int shift, String encoded) {
        try {
            byte[] encodedBytes;
            char[] sourceChars;
            if (encoded != null) {
                encodedBytes = encoded.getBytes("ISO-8859-1");
            } else {
                encodedBytes = null;
            }
            if (source != null) {
                sourceChars = source.toCharArray();
            } else {
                sourceChars = null;
            }
            // Under the lock, one of three inputs is chosen. The encoded bytes are used when
            // useBytes is set, otherwise the source chars when useChars is set, otherwise the
            // codes array.
            synchronized (TableDecoderState.lock) {
                char[] chars = table;
                int base = charOffset;
                if (useBytes) {
                    TableDecoderState.length = encodedBytes.length;
                    char[] out = new char[TableDecoderState.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // Output position i reads input element length-1-i, so the input is walked
                        // back to front. Each element indexes table, offset by shift, and
                        // charOffset is subtracted from the result. The byte path adds shift to
                        // the index, while the other two paths subtract it.
                        out[TableDecoderState.index] = (char) (chars[encodedBytes[(TableDecoderState.length - 1) - TableDecoderState.index] + shift] - base);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                } else if (useChars) {
                    TableDecoderState.length = sourceChars.length;
                    char[] out = new char[TableDecoderState.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        out[TableDecoderState.index] = (char) (chars[sourceChars[(TableDecoderState.length - 1) - TableDecoderState.index] - shift] - base);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                } else {
                    TableDecoderState.length = codes.length;
                    char[] out = new char[TableDecoderState.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        out[TableDecoderState.index] = (char) (chars[codes[(TableDecoderState.length - 1) - TableDecoderState.index] - shift] - base);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including one from getBytes, is rethrown unchanged without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without a throws clause. The
        // method never returns normally, and its RuntimeException return type lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    private static int opCount = 0;
    private static int opIndex = 1;
    /**
     * Both flags start true, so decode takes the byte path unless they are changed.
     */
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int charOffset = 116;
    private static char[] table = {};
}
