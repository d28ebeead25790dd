package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInfoBridge extends BaseCallable implements BridgeHandler {
    private String advertisingId;
    private String appName;
    private String appVersion;
    private String country;
    private String language;
    private String osVersion;
    private String platform;
    private String screenSize;
    private String timezone;
    private String networkType;
    private String connectionType;
    private String bundleId;
    // Rolling counters; the parity of each step decides the guard branches that throw.
    private static int lastState;
    private static int state = 1;

    private void setAdvertisingId(String bridgeArg) {
        int next = lastState + 105;
        state = next % 128;
        this.advertisingId = bridgeArg;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private String getAdvertisingId() {
        int current = state;
        lastState = (current + 107) % 128;
        lastState = (current + 47) % 128;
        return advertisingId;
    }

    private void setAppName(String bridgeArg) {
        lastState = (state + 61) % 128;
        this.appName = bridgeArg;
        state = (lastState + 25) % 128;
    }

    private String getAppName() {
        int current = lastState;
        state = (current + 41) % 128;
        int next = current + 9;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return appName;
    }

    private void setAppVersion(String bridgeArg) {
        int next = state + 49;
        lastState = next % 128;
        this.appVersion = bridgeArg;
        if (next % 2 != 0) {
            throw null;
        }
        state = (lastState + 97) % 128;
    }

    private String getAppVersion() {
        lastState = (state + 37) % 128;
        String result = appVersion;
        int after = lastState + 57;
        state = after % 128;
        if (after % 2 == 0) {
            int trap = 52 / 0;
        }
        return result;
    }

    private void setBundleId(String bridgeArg) {
        int current = state;
        int next = current + 85;
        lastState = next % 128;
        this.bundleId = bridgeArg;
        if (next % 2 != 0) {
            throw null;
        }
        lastState = (current + 117) % 128;
    }

    private Object getBundleId() {
        int next = state + 19;
        lastState = next % 128;
        String result = bundleId;
        if (next % 2 != 0) {
            int trap = 60 / 0;
        }
        return result;
    }

    private void setCountry(String bridgeArg) {
        state = (lastState + 107) % 128;
        this.country = bridgeArg;
        lastState = (state + 109) % 128;
    }

    private String getCountry() {
        int current = lastState;
        int next = current + 43;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        String result = country;
        int after = current + 109;
        state = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return result;
    }

    private void setLanguage(String bridgeArg) {
        int next = lastState + 67;
        state = next % 128;
        this.language = bridgeArg;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private String getLanguage() {
        int current = state;
        lastState = (current + 119) % 128;
        String result = language;
        int after = current + 111;
        lastState = after % 128;
        if (after % 2 != 0) {
            int trap = 38 / 0;
        }
        return result;
    }

    private void setOsVersion(String bridgeArg) {
        state = (lastState + 29) % 128;
        this.osVersion = bridgeArg;
        lastState = (state + 99) % 128;
    }

    private String getOsVersion() {
        int current = state;
        lastState = (current + 75) % 128;
        String result = osVersion;
        lastState = (current + 105) % 128;
        return result;
    }

    private void setPlatform(String bridgeArg) {
        int next = lastState + 53;
        state = next % 128;
        this.platform = bridgeArg;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private String getPlatform() {
        lastState = (state + 1) % 128;
        String result = platform;
        int after = lastState + 69;
        state = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return result;
    }

    private void setScreenSize(String bridgeArg) {
        int current = lastState;
        state = (current + 55) % 128;
        this.screenSize = bridgeArg;
        int after = current + 119;
        state = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    private String getScreenSize() {
        int current = state;
        lastState = (current + 3) % 128;
        String result = screenSize;
        int after = current + 23;
        lastState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return result;
    }

    private void setTimezone(String bridgeArg) {
        int current = lastState;
        state = (current + 55) % 128;
        this.timezone = bridgeArg;
        state = (current + 49) % 128;
    }

    private String getTimezone() {
        int next = state + 85;
        lastState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return timezone;
    }

    private void setNetworkType(String bridgeArg) {
        lastState = (state + 35) % 128;
        this.networkType = bridgeArg;
        state = (lastState + 3) % 128;
    }

    private Object getNetworkType() {
        int next = state + 77;
        lastState = next % 128;
        String result = networkType;
        if (next % 2 != 0) {
            int trap = 42 / 0;
        }
        return result;
    }

    private void setConnectionType(String bridgeArg) {
        int current = lastState;
        state = (current + 83) % 128;
        this.connectionType = bridgeArg;
        state = (current + 123) % 128;
    }

    private Object getConnectionType() {
        int current = state;
        int next = current + 11;
        lastState = next % 128;
        String result = connectionType;
        if (next % 2 != 0) {
            int trap = 75 / 0;
        }
        int after = current + 15;
        lastState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return result;
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.putOpt(JsonKeys.ADVERTISING_ID, this.advertisingId);
            json.putOpt(JsonKeys.APP_NAME, this.appName);
            json.putOpt(JsonKeys.APP_VERSION, this.appVersion);
            json.putOpt(JsonKeys.COUNTRY, this.country);
            json.putOpt(JsonKeys.LANGUAGE, this.language);
            json.putOpt(JsonKeys.OS_VERSION, this.osVersion);
            json.putOpt(JsonKeys.PLATFORM, this.platform);
            json.putOpt(JsonKeys.SCREEN_SIZE, this.screenSize);
            json.putOpt(JsonKeys.TIMEZONE, this.timezone);
            lastState = (state + 29) % 128;
        } catch (JSONException ignored) {
            // keys after the failing one are left out
        }
        int next = state + 113;
        lastState = next % 128;
        if (next % 2 != 0) {
            int trap = 37 / 0;
        }
        return json;
    }

    @Override
    public final Object dispatch(String method, List<Object> args, CallContext context) {
        int c = 2;
        int entry = lastState + 121;
        state = entry % 128;
        if (entry % 2 == 0) {
            throw null;
        }
        switch (method.hashCode()) {
            case -2118395364:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            case -2061646392:
                if (method.equals(decodeChars(null, (int[]) null, 127 - View.resolveSize(0, 0), "").intern())) {
                    c = '\f';
                    break;
                }
                c = 65535;
                break;
            case -1670022962: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (method.equals(decodeChars(null, (int[]) null,
                        127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        "").intern())) {
                    c = 20;
                    break;
                }
                c = 65535;
                break;
            }
            case -1616003519:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case -1585083924:
                if (method.equals(decodeChars(null, (int[]) null, 127 - TextUtils.indexOf("", "", 0, 0), "").intern())) {
                    int next = state + 31;
                    lastState = next % 128;
                    c = next % 2 != 0 ? 3 : 4;
                    break;
                }
                c = 65535;
                break;
            case -1581443134:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    c = 21;
                    break;
                }
                c = 65535;
                break;
            case -1448564938:
                if (method.equals(decodeChars(null, (int[]) null, 127 - TextUtils.getOffsetBefore("", 0), "").intern())) {
                    int next = lastState + 11;
                    state = next % 128;
                    c = next % 2 == 0 ? 90 : 19;
                    break;
                }
                c = 65535;
                break;
            case -1295434132:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    c = 22;
                    break;
                }
                c = 65535;
                break;
            case -1207642840:
                if (method.equals(decodeChars(null, (int[]) null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "").intern())) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -1027873480:
                if (method.equals(decodeChars(null, (int[]) null, View.resolveSize(0, 0) + 127, "").intern())) {
                    c = '\n';
                    break;
                }
                c = 65535;
                break;
            case -869156349: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (method.equals(decodeChars(null, (int[]) null,
                        128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        "").intern())) {
                    int next = state + 119;
                    lastState = next % 128;
                    c = next % 2 != 0 ? 84 : 24;
                    break;
                }
                c = 65535;
                break;
            }
            case -841872307:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    lastState = (state + 67) % 128;
                    break;
                }
                c = 65535;
                break;
            case -587837303:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    c = 16;
                    break;
                }
                c = 65535;
                break;
            case -75693804:
                if (method.equals(decodeChars(null, (int[]) null, -16777089 - Color.rgb(0, 0, 0), "").intern())) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case 476302072:
                if (method.equals(decodeChars(null, (int[]) null, 127 - KeyEvent.getDeadChar(0, 0), "").intern())) {
                    c = 23;
                    break;
                }
                c = 65535;
                break;
            case 684328276:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    c = 13;
                    break;
                }
                c = 65535;
                break;
            case 1014959530:
                if (method.equals(decodeBits(null, true, new int[]{}).intern())) {
                    state = (lastState + 13) % 128;
                    c = 18;
                    break;
                }
                c = 65535;
                break;
            case 1076166944:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    c = '\t';
                    break;
                }
                c = 65535;
                break;
            case 1243605525:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    c = 17;
                    break;
                }
                c = 65535;
                break;
            case 1330288580:
                if (method.equals(decodeBits(null, true, new int[]{}).intern())) {
                    c = 11;
                    break;
                }
                c = 65535;
                break;
            case 1390601082: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (method.equals(decodeChars(null, (int[]) null,
                        128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        "").intern())) {
                    c = 14;
                    break;
                }
                c = 65535;
                break;
            }
            case 1799130848: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (method.equals(decodeChars(null, (int[]) null,
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 126,
                        "").intern())) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            }
            case 1850298156:
                if (method.equals(decodeChars(null, (int[]) null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "").intern())) {
                    state = (lastState + 111) % 128;
                    c = '\b';
                    break;
                }
                c = 65535;
                break;
            case 1951713542:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    c = 15;
                    break;
                }
                c = 65535;
                break;
            case 1984415776:
                if (method.equals(decodeChars(null, (int[]) null, 126 - ImageFormat.getBitsPerPixel(0), "").intern())) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                setAdvertisingId(getArgument(args, 0, String.class));
                return null;
            case 1:
                return getAdvertisingId();
            case 2:
                setAppVersion(getArgument(args, 0, String.class));
                return null;
            case 3:
                return getAppVersion();
            case 4:
                setBundleId(getArgument(args, 0, String.class));
                return null;
            case 5:
                return getBundleId();
            case 6:
                setAppName(getArgument(args, 0, String.class));
                return null;
            case 7:
                return getAppName();
            case '\b':
                setCountry(getArgument(args, 0, String.class));
                return null;
            case '\t':
                return getCountry();
            case '\n':
                setLanguage(getArgument(args, 0, String.class));
                return null;
            case 11:
                return getLanguage();
            case '\f':
                setOsVersion(getArgument(args, 0, String.class));
                return null;
            case 13:
                return getOsVersion();
            case 14:
                setPlatform(getArgument(args, 0, String.class));
                return null;
            case 15:
                return getPlatform();
            case 16:
                setScreenSize(getArgument(args, 0, String.class));
                return null;
            case 17:
                return getScreenSize();
            case 18:
                setTimezone(getArgument(args, 0, String.class));
                return null;
            case 19:
                return getTimezone();
            case 20:
                setNetworkType(getArgument(args, 0, String.class));
                return null;
            case 21:
                return getNetworkType();
            case 22:
                setConnectionType(getArgument(args, 0, String.class));
                return null;
            case 23:
                return getConnectionType();
            case 24:
                return toJson();
            default:
                return null;
        }
    }

    private static char[] bitTable = {};
    private static boolean charPathEnabled = true;
    private static char[] charTable = {};
    private static int decodeOffset = 271;
    private static boolean useByteSource = true;

    // Looks up each source value (read back to front) in charTable and subtracts decodeOffset.
    private static String decodeChars(String arg0, int[] arg1, int op, String encryptedString) {
        byte[] bArr;
        try {
            if (encryptedString != null) {
                bArr = encryptedString.getBytes("");
            } else {
                bArr = null;
            }
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        char[] cArr = null;
        if (arg0 != null) {
            cArr = arg0.toCharArray();
        }
        synchronized (ByteCipherState2.lock) {
            char[] cArr2 = charTable;
            int offset = decodeOffset;
            if (useByteSource) {
                char[] cArr3 = new char[bArr.length];
                ByteCipherState2.length = cArr3.length;
                ByteCipherState2.index = 0;
                while (ByteCipherState2.index < ByteCipherState2.length) {
                    cArr3[ByteCipherState2.index] = (char) (cArr2[bArr[(ByteCipherState2.length - 1) - ByteCipherState2.index] + op] - offset);
                    ByteCipherState2.index++;
                }
                return new String(cArr3);
            } else if (charPathEnabled) {
                char[] cArr4 = new char[cArr.length];
                ByteCipherState2.length = cArr4.length;
                ByteCipherState2.index = 0;
                while (ByteCipherState2.index < ByteCipherState2.length) {
                    cArr4[ByteCipherState2.index] = (char) (cArr2[cArr[(ByteCipherState2.length - 1) - ByteCipherState2.index] - op] - offset);
                    ByteCipherState2.index++;
                }
                return new String(cArr4);
            } else {
                char[] cArr5 = new char[arg1.length];
                ByteCipherState2.length = cArr5.length;
                ByteCipherState2.index = 0;
                while (ByteCipherState2.index < ByteCipherState2.length) {
                    cArr5[ByteCipherState2.index] = (char) (cArr2[arg1[(ByteCipherState2.length - 1) - ByteCipherState2.index] - op] - offset);
                    ByteCipherState2.index++;
                }
                return new String(cArr5);
            }
        }
    }

    // Copies a slice of bitTable, then applies the bit expansion, rotation, reversal and shift given by predicate.
    private static String decodeBits(String encryptedString, boolean z, int[] predicate) {
        byte[] bArr;
        try {
            if (encryptedString != null) {
                bArr = encryptedString.getBytes("");
            } else {
                bArr = null;
            }
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        synchronized (ByteCipherState.lock) {
            int i = predicate[0];
            int i2 = predicate[1];
            int i3 = predicate[2];
            int i4 = predicate[3];
            char[] cArr = bitTable;
            char[] cArr2 = new char[i2];
            System.arraycopy(cArr, i, cArr2, 0, i2);
            if (bArr != null) {
                char[] cArr3 = new char[i2];
                ByteCipherState.index = 0;
                char c = 0;
                while (ByteCipherState.index < i2) {
                    if (bArr[ByteCipherState.index] == 1) {
                        cArr3[ByteCipherState.index] = (char) ((1 + (cArr2[ByteCipherState.index] << 1)) - (c));
                    } else {
                        cArr3[ByteCipherState.index] = (char) ((cArr2[ByteCipherState.index] << 1) - (c));
                    }
                    c = cArr3[ByteCipherState.index];
                    ByteCipherState.index++;
                }
                cArr2 = cArr3;
            }
            if (i4 > 0) {
                char[] cArr4 = new char[i2];
                System.arraycopy(cArr2, 0, cArr4, 0, i2);
                System.arraycopy(cArr4, 0, cArr2, i2 - i4, i4);
                System.arraycopy(cArr4, i4, cArr2, 0, i2 - i4);
            }
            if (z) {
                char[] cArr5 = new char[i2];
                ByteCipherState.index = 0;
                while (ByteCipherState.index < i2) {
                    cArr5[ByteCipherState.index] = cArr2[(i2 - ByteCipherState.index) - 1];
                    ByteCipherState.index++;
                }
                cArr2 = cArr5;
            }
            if (i3 > 0) {
                ByteCipherState.index = 0;
                while (ByteCipherState.index < i2) {
                    cArr2[ByteCipherState.index] = (char) (cArr2[ByteCipherState.index] - predicate[2]);
                    ByteCipherState.index++;
                }
            }
            return new String(cArr2);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
