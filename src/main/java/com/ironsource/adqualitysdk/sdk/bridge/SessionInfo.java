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

    public SessionInfo() {
        this.userId = "";
        this.key = decode(null, null, 127 - View.getDefaultSize(0, 0), "").intern();
        this.flag = true;
        this.label = "";
        this.enabled = false;
        this.extras = new HashMap();
        this.marked = false;
    }

    public final String getUserId() {
        int i = opIndex + 47;
        opCount = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return this.userId;
    }

    public final void setUserId(String userId) {

        int i = opIndex + 49;
        opCount = i % 128;
        if (i % 2 != 0) {
        }
        this.userId = userId;
        int i2 = opIndex + 69;
        opCount = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    public final synchronized String getKey() {

        int i = opIndex + 83;
        opCount = i % 128;
        if (i % 2 == 0) {
        }
        String str = this.key;

        int i2 = opCount + 19;
        opIndex = i2 % 128;
        if (i2 % 2 == 0) {
        }
        return str;
    }

    public final synchronized void setKey(String key) {
        int i = 2;
        int i2 = i % i;

        int i3 = opIndex + 77;
        opCount = i3 % 128;
        if (i3 % i != 0) {
        }
        this.key = key;
        int i4 = opIndex + 105;
        opCount = i4 % 128;
        if (i4 % i != 0) {
            throw null;
        }
    }

    public final boolean isFlag() {
        int i = 2;
        int i2 = i % i;
        int i3 = opCount + 15;
        opIndex = i3 % 128;
        if (i3 % i == 0) {
            throw null;
        }
        return this.flag;
    }

    public final void setFlag(boolean flag) {

        int i = opCount + 3;
        opIndex = i % 128;
        int parity = i % 2;

        this.flag = flag;
        if (parity == 0) {
            throw null;
        }
    }

    public final String getLabel() {

        int i = opCount + 31;
        opIndex = i % 128;
        int parity = i % 2;
        String str = this.label;
        if (parity == 0) {
            int i3 = 46 / 0;
        }
        return str;
    }

    public final void setLabel(String label) {
        int i = 2;
        int i2 = i % i;

        int i3 = opIndex + 71;
        opCount = i3 % 128;
        int i4 = i3 % i;

        this.label = label;
        if (i4 != 0) {
            throw null;
        }

        int i6 = opIndex + 59;

        opCount = i6 % 128;
        if (i6 % i != 0) {
            throw null;
        }
    }

    public final boolean isEnabled() {

        int i = opCount + 31;
        opIndex = i % 128;
        if (i % 2 != 0) {
        }
        boolean z = this.enabled;

        int i2 = opIndex + 77;
        opCount = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return z;
    }

    public final void setEnabled(boolean enabled) {
        int i = 2;
        int i2 = i % i;

        int i3 = opCount + 87;
        opIndex = i3 % 128;
        if (i3 % i != 0) {
        }
        this.enabled = enabled;

        int i4 = opIndex + 61;
        opCount = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }

    public final ISAdQualityDeviceIdType getDeviceIdType() {

        int i = opCount + 29;
        opIndex = i % 128;
        if (i % 2 != 0) {
        }
        ISAdQualityDeviceIdType deviceIdType = this.deviceIdType;

        int i2 = opCount + 31;
        opIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return deviceIdType;
    }

    public final void setDeviceIdType(ISAdQualityDeviceIdType deviceIdType) {

        int i = opIndex + 5;
        opCount = i % 128;
        if (i % 2 != 0) {
        }
        this.deviceIdType = deviceIdType;

        int i2 = opIndex + 115;
        opCount = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    public final Map<String, String> getExtras() {

        int i = opCount + 9;
        opIndex = i % 128;
        if (i % 2 == 0) {
        }
        Map<String, String> extras = this.extras;

        int i2 = opCount + 35;
        opIndex = i2 % 128;
        if (i2 % 2 == 0) {
        }
        return extras;
    }

    public final void setExtras(Map<String, String> extras) {

        int i = opIndex + 59;

        opCount = i % 128;

        this.extras = extras;
        if (i % 2 != 0) {
            throw null;
        }

    }

    public final boolean isMarked() {

        int i = opCount + 71;
        opIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        boolean z = this.marked;

        int i2 = opIndex + 93;

        opCount = i2 % 128;
        if (i2 % 2 == 0) {
        }
        return z;
    }

    public final void mark() {

        int i = opIndex + 19;

        opCount = i % 128;
        if (i % 2 != 0) {
        }
        this.marked = true;

        int i2 = opCount + 123;
        opIndex = i2 % 128;
        if (i2 % 2 == 0) {
        }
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
            synchronized (TableDecoderState.lock) {
                char[] chars = table;
                int base = charOffset;
                if (useBytes) {
                    TableDecoderState.length = encodedBytes.length;
                    char[] out = new char[TableDecoderState.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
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
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static int opCount = 0;
    private static int opIndex = 1;
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int charOffset = 116;
    private static char[] table = {};
}
