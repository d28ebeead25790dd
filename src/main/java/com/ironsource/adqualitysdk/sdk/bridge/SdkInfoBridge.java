/*
 * Keeps a set of app and device descriptors in string fields and exposes them through one dispatch
 * entry point that maps a method-name string to a private setter or getter, or to a JSON snapshot
 * of nine of the fields. A call flows from the name's hash code, to an equals check against a
 * string built by decodeBits or decodeChars, to an index, and then to the matching accessor. Every
 * accessor, toJson and dispatch advance two static counters that all instances share without
 * locking, and the parity of those counters decides whether a call completes or throws. Because of
 * this, the result of a call depends on the order of the calls made before it, across all
 * instances.
 */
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

/**
 * Answers bridge calls through dispatch only; the accessors are private, so the name strings
 * passed to dispatch are the only way to read or write these fields from outside.
 */
public class SdkInfoBridge extends BaseCallable implements BridgeHandler {
    /**
     * Each of these twelve fields is null until its setter runs, and nothing in this class clears
     * it again.
     */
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
    /**
     * The counters start at state 1 and lastState 0, so the first call's branch outcomes are fixed
     * by these starting values.
     */
    private static int state = 1;

    /**
     * The field is written before the parity check, so the value is stored even when the call then
     * throws; with lastState 0, next is 105 (odd), state becomes 105 and the call returns
     * normally, while lastState 1 gives 106 and a NullPointerException.
     */
    private void setAdvertisingId(String bridgeArg) {
        int next = lastState + 105;
        state = next % 128;
        this.advertisingId = bridgeArg;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Both assignments read the same saved state, so only the second survives; with state 1,
     * lastState ends at 48, and this getter never throws.
     */
    private String getAdvertisingId() {
        int current = state;
        lastState = (current + 107) % 128;
        lastState = (current + 47) % 128;
        return advertisingId;
    }

    /**
     * Never throws; state is derived from the lastState just written, so with state 1, lastState
     * becomes 62 and state 87.
     */
    private void setAppName(String bridgeArg) {
        lastState = (state + 61) % 128;
        this.appName = bridgeArg;
        state = (lastState + 25) % 128;
    }

    /**
     * Throws before reading the field whenever lastState is odd, because adding 9 then gives an
     * even sum; with lastState 0, state becomes 9 and appName is returned.
     */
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

    /**
     * Throws when state is even (49 plus even is odd), after the field is already set but before
     * the final state update; with state 1, next is 50, no throw, and state ends at 19.
     */
    private void setAppVersion(String bridgeArg) {
        int next = state + 49;
        lastState = next % 128;
        this.appVersion = bridgeArg;
        if (next % 2 != 0) {
            throw null;
        }
        state = (lastState + 97) % 128;
    }

    /**
     * The field is read before the check, but the division by zero raises ArithmeticException
     * whenever the updated lastState is odd, so the value is then lost.
     */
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

    /**
     * Throws when state is even; otherwise lastState is overwritten from the original state plus
     * 117, replacing the value set a few lines above.
     */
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

    /**
     * Returns Object rather than String, and raises ArithmeticException whenever state is even,
     * since 19 plus an even number is odd.
     */
    private Object getBundleId() {
        int next = state + 19;
        lastState = next % 128;
        String result = bundleId;
        if (next % 2 != 0) {
            int trap = 60 / 0;
        }
        return result;
    }

    /**
     * Never throws; lastState is derived from the state just written.
     */
    private void setCountry(String bridgeArg) {
        state = (lastState + 107) % 128;
        this.country = bridgeArg;
        lastState = (state + 109) % 128;
    }

    /**
     * Both checks start from the same saved lastState; the first throws when lastState is odd,
     * before the field is read.
     */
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

    /**
     * Stores the value first, then throws when lastState is odd; in that case the caller sees an
     * exception although the field has changed.
     */
    private void setLanguage(String bridgeArg) {
        int next = lastState + 67;
        state = next % 128;
        this.language = bridgeArg;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Raises ArithmeticException when state is even; with state 1, after is 112 (even), so
     * lastState ends at 112 and the language is returned.
     */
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

    /**
     * Never throws; a plain store with two counter updates.
     */
    private void setOsVersion(String bridgeArg) {
        state = (lastState + 29) % 128;
        this.osVersion = bridgeArg;
        lastState = (state + 99) % 128;
    }

    /**
     * Never throws; only the second lastState assignment, from state plus 105, survives.
     */
    private String getOsVersion() {
        int current = state;
        lastState = (current + 75) % 128;
        String result = osVersion;
        lastState = (current + 105) % 128;
        return result;
    }

    /**
     * Stores, then throws when lastState is odd, since 53 is odd.
     */
    private void setPlatform(String bridgeArg) {
        int next = lastState + 53;
        state = next % 128;
        this.platform = bridgeArg;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * The check uses the lastState set one line above: an odd lastState makes the sum with 69 even
     * and throws; with state 1, lastState becomes 2, after 71, and the platform is returned.
     */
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

    /**
     * The first state assignment is replaced by the second; the call throws when lastState is odd,
     * after the field is stored.
     */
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

    /**
     * Throws when state is even, since state plus 23 is then odd; the field has already been read
     * but is not returned.
     */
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

    /**
     * Never throws; state ends at the original lastState plus 49, modulo 128.
     */
    private void setTimezone(String bridgeArg) {
        int current = lastState;
        state = (current + 55) % 128;
        this.timezone = bridgeArg;
        state = (current + 49) % 128;
    }

    /**
     * Throws before reading the field when state is even.
     */
    private String getTimezone() {
        int next = state + 85;
        lastState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return timezone;
    }

    /**
     * Never throws; the lastState written here feeds the state update that follows.
     */
    private void setNetworkType(String bridgeArg) {
        lastState = (state + 35) % 128;
        this.networkType = bridgeArg;
        state = (lastState + 3) % 128;
    }

    /**
     * Returns Object; raises ArithmeticException when state is even.
     */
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

    /**
     * Both checks derive from the same saved state and both fail when state is even; the first
     * raises ArithmeticException, the second a NullPointerException.
     */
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

    /**
     * Builds a fresh JSONObject on each call from nine fields; networkType, connectionType and
     * bundleId are not included.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            // putOpt leaves out entries whose value is null, so unset fields simply have no key in
            // the result.
            json.putOpt(JsonKeys.ADVERTISING_ID, this.advertisingId);
            json.putOpt(JsonKeys.APP_NAME, this.appName);
            json.putOpt(JsonKeys.APP_VERSION, this.appVersion);
            json.putOpt(JsonKeys.COUNTRY, this.country);
            json.putOpt(JsonKeys.LANGUAGE, this.language);
            json.putOpt(JsonKeys.OS_VERSION, this.osVersion);
            json.putOpt(JsonKeys.PLATFORM, this.platform);
            json.putOpt(JsonKeys.SCREEN_SIZE, this.screenSize);
            json.putOpt(JsonKeys.TIMEZONE, this.timezone);
            // Reached only when every put succeeded, so an exception above skips this counter
            // update.
            lastState = (state + 29) % 128;
        } catch (JSONException ignored) {
            // keys after the failing one are left out
        }
        // Runs whether or not a put failed; when state is even, state plus 113 is odd and the
        // division by zero raises ArithmeticException instead of returning the object.
        int next = state + 113;
        lastState = next % 128;
        if (next % 2 != 0) {
            int trap = 37 / 0;
        }
        return json;
    }

    /**
     * Resolves a method name in two steps: the first switch maps the name to an index, and the
     * second switch calls the matching accessor. Setters take argument 0 as a String and return
     * null; getters return the field, and index 24 returns toJson.
     */
    @Override
    public final Object dispatch(String method, List<Object> args, CallContext context) {
        // Starts at 2 because one matching case below leaves the index unchanged, which routes
        // that name to setAppVersion.
        int methodIndex = 2;
        // Every dispatch begins with this check, so any call made while lastState is odd throws
        // before the name is even examined.
        int entry = lastState + 121;
        state = entry % 128;
        if (entry % 2 == 0) {
            throw null;
        }
        // Switching on hashCode narrows the candidates, and the equals check inside each case
        // confirms the match, since different strings can share a hash.
        switch (method.hashCode()) {
            case -2118395364:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    methodIndex = 7;
                    break;
                }
                // 65535 marks no match; the second switch sends it to the default case, which
                // returns null.
                methodIndex = 65535;
                break;
            case -2061646392:
                if (method.equals(decodeChars(null, null, 127 - View.resolveSize(0, 0), "").intern())) {
                    methodIndex = 12;
                    break;
                }
                methodIndex = 65535;
                break;
            case -1670022962: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (method.equals(decodeChars(null, null,
                        127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        "").intern())) {
                    methodIndex = 20;
                    break;
                }
                methodIndex = 65535;
                break;
            }
            case -1616003519:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    methodIndex = 3;
                    break;
                }
                methodIndex = 65535;
                break;
            case -1585083924:
                if (method.equals(decodeChars(null, null, 127 - TextUtils.indexOf("", "", 0, 0), "").intern())) {
                    int next = state + 31;
                    lastState = next % 128;
                    // The same name maps to getAppVersion when state is even (the sum with 31 is
                    // odd) and to setBundleId when it is odd.
                    methodIndex = next % 2 != 0 ? 3 : 4;
                    break;
                }
                methodIndex = 65535;
                break;
            case -1581443134:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    methodIndex = 21;
                    break;
                }
                methodIndex = 65535;
                break;
            case -1448564938:
                if (method.equals(decodeChars(null, null, 127 - TextUtils.getOffsetBefore("", 0), "").intern())) {
                    int next = lastState + 11;
                    state = next % 128;
                    // An odd lastState gives an even sum and index 90, which has no case and
                    // returns null; otherwise index 19 calls getTimezone.
                    methodIndex = next % 2 == 0 ? 90 : 19;
                    break;
                }
                methodIndex = 65535;
                break;
            case -1295434132:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    methodIndex = 22;
                    break;
                }
                methodIndex = 65535;
                break;
            case -1207642840:
                if (method.equals(decodeChars(null, null, 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "").intern())) {
                    methodIndex = 6;
                    break;
                }
                methodIndex = 65535;
                break;
            case -1027873480:
                if (method.equals(decodeChars(null, null, View.resolveSize(0, 0) + 127, "").intern())) {
                    methodIndex = 10;
                    break;
                }
                methodIndex = 65535;
                break;
            case -869156349: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (method.equals(decodeChars(null, null,
                        128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        "").intern())) {
                    int next = state + 119;
                    lastState = next % 128;
                    // When state is even the index becomes 84, which falls to the default and
                    // returns null; otherwise 24 returns the JSON snapshot.
                    methodIndex = next % 2 != 0 ? 84 : 24;
                    break;
                }
                methodIndex = 65535;
                break;
            }
            case -841872307:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    // A match here only moves lastState and leaves methodIndex at its starting
                    // value of 2.
                    lastState = (state + 67) % 128;
                    break;
                }
                methodIndex = 65535;
                break;
            case -587837303:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    methodIndex = 16;
                    break;
                }
                methodIndex = 65535;
                break;
            case -75693804:
                if (method.equals(decodeChars(null, null, -16777089 - Color.rgb(0, 0, 0), "").intern())) {
                    methodIndex = 1;
                    break;
                }
                methodIndex = 65535;
                break;
            case 476302072:
                if (method.equals(decodeChars(null, null, 127 - KeyEvent.getDeadChar(0, 0), "").intern())) {
                    methodIndex = 23;
                    break;
                }
                methodIndex = 65535;
                break;
            case 684328276:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    methodIndex = 13;
                    break;
                }
                methodIndex = 65535;
                break;
            case 1014959530:
                if (method.equals(decodeBits(null, true, new int[]{}).intern())) {
                    // The counter moves before the index is set, so the parity seen later by
                    // setTimezone depends on this update.
                    state = (lastState + 13) % 128;
                    methodIndex = 18;
                    break;
                }
                methodIndex = 65535;
                break;
            case 1076166944:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    methodIndex = 9;
                    break;
                }
                methodIndex = 65535;
                break;
            case 1243605525:
                if (method.equals(decodeBits("", false, new int[]{}).intern())) {
                    methodIndex = 17;
                    break;
                }
                methodIndex = 65535;
                break;
            case 1330288580:
                if (method.equals(decodeBits(null, true, new int[]{}).intern())) {
                    methodIndex = 11;
                    break;
                }
                methodIndex = 65535;
                break;
            case 1390601082: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (method.equals(decodeChars(null, null,
                        128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        "").intern())) {
                    methodIndex = 14;
                    break;
                }
                methodIndex = 65535;
                break;
            }
            case 1799130848: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (method.equals(decodeChars(null, null,
                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 126,
                        "").intern())) {
                    methodIndex = 5;
                    break;
                }
                methodIndex = 65535;
                break;
            }
            case 1850298156:
                if (method.equals(decodeChars(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "").intern())) {
                    // This update to state is what setCountry reads next through lastState and
                    // state.
                    state = (lastState + 111) % 128;
                    methodIndex = 8;
                    break;
                }
                methodIndex = 65535;
                break;
            case 1951713542:
                if (method.equals(decodeBits("", true, new int[]{}).intern())) {
                    methodIndex = 15;
                    break;
                }
                methodIndex = 65535;
                break;
            case 1984415776:
                if (method.equals(decodeChars(null, null, 126 - ImageFormat.getBitsPerPixel(0), "").intern())) {
                    methodIndex = 0;
                    break;
                }
                methodIndex = 65535;
                break;
            default:
                methodIndex = 65535;
                break;
        }
        // Each index from 0 to 24 is handled below; every other value, including 65535 and the
        // parity-picked 84 and 90, returns null.
        switch (methodIndex) {
            case 0:
                // The setter's own parity check may throw after the field is stored; in that case
                // dispatch propagates the exception rather than returning null.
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
            case 8:
                setCountry(getArgument(args, 0, String.class));
                return null;
            case 9:
                return getCountry();
            case 10:
                setLanguage(getArgument(args, 0, String.class));
                return null;
            case 11:
                return getLanguage();
            case 12:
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
                // The returned object is newly built, so changing it does not change the fields.
                return toJson();
            // Unknown names return null instead of throwing, so callers cannot tell a missing
            // method from a null field value.
            default:
                return null;
        }
    }

    /**
     * These tables and flags are static and private, and they feed only the two decode helpers
     * below.
     */
    private static char[] bitTable = {};
    private static boolean charPathEnabled = true;
    private static char[] charTable = {};
    /**
     * Subtracted from each looked-up table entry by every path in decodeChars.
     */
    private static int decodeOffset = 271;
    /**
     * Chooses the path in decodeChars: when true, the encoded bytes are the source; when false,
     * the source chars or the codes array are used.
     */
    private static boolean useByteSource = true;

    // Looks up each source value (read back to front) in charTable and subtracts decodeOffset.
    private static String decodeChars(String source, int[] codes, int shift, String encoded) {
        // The encoded string is turned into bytes before the lock is taken; a checked encoding
        // failure is rethrown unchecked through rethrow.
        byte[] encodedBytes;
        try {
            if (encoded != null) {
                encodedBytes = encoded.getBytes("");
            } else {
                encodedBytes = null;
            }
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        char[] sourceChars = null;
        if (source != null) {
            sourceChars = source.toCharArray();
        }
        // The loop counters live in static fields of ByteCipherState2, shared by every call, so
        // holding this lock keeps two threads from moving the same index.
        synchronized (ByteCipherState2.lock) {
            char[] table = charTable;
            int offset = decodeOffset;
            if (useByteSource) {
                // The byte path adds shift to each byte before the table lookup, while the other
                // two paths subtract it.
                char[] out = new char[encodedBytes.length];
                ByteCipherState2.length = out.length;
                ByteCipherState2.index = 0;
                while (ByteCipherState2.index < ByteCipherState2.length) {
                    // The input is read back to front: for three bytes, out[0] comes from byte 2
                    // and out[2] from byte 0.
                    out[ByteCipherState2.index] = (char) (table[encodedBytes[(ByteCipherState2.length - 1) - ByteCipherState2.index] + shift] - offset);
                    ByteCipherState2.index++;
                }
                return new String(out);
            } else if (charPathEnabled) {
                // Used only when useByteSource is false and charPathEnabled is true; otherwise the
                // codes array is decoded instead.
                char[] out = new char[sourceChars.length];
                ByteCipherState2.length = out.length;
                ByteCipherState2.index = 0;
                while (ByteCipherState2.index < ByteCipherState2.length) {
                    out[ByteCipherState2.index] = (char) (table[sourceChars[(ByteCipherState2.length - 1) - ByteCipherState2.index] - shift] - offset);
                    ByteCipherState2.index++;
                }
                return new String(out);
            } else {
                // The last path reads the codes array with the same reversal and subtraction.
                char[] out = new char[codes.length];
                ByteCipherState2.length = out.length;
                ByteCipherState2.index = 0;
                while (ByteCipherState2.index < ByteCipherState2.length) {
                    out[ByteCipherState2.index] = (char) (table[codes[(ByteCipherState2.length - 1) - ByteCipherState2.index] - shift] - offset);
                    ByteCipherState2.index++;
                }
                return new String(out);
            }
        }
    }

    // Copies a slice of bitTable, then applies the bit expansion, rotation, reversal and shift given by params.
    private static String decodeBits(String mask, boolean reverse, int[] params) {
        // A null mask means no bit expansion step; a non-null mask is turned into bytes before the
        // lock is taken.
        byte[] maskBytes;
        try {
            if (mask != null) {
                maskBytes = mask.getBytes("");
            } else {
                maskBytes = null;
            }
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        // The params array holds, in order, the start in bitTable, the length, the value to
        // subtract and the rotation.
        synchronized (ByteCipherState.lock) {
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = bitTable;
            char[] chars = new char[length];
            // Copies length entries starting at offset, so offset plus length must stay within
            // bitTable.
            System.arraycopy(table, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] decoded = new char[length];
                ByteCipherState.index = 0;
                char previous = 0;
                while (ByteCipherState.index < length) {
                    // Each output is twice the input plus the mask bit minus the previous output;
                    // for inputs 3 and 5 with mask bits 1 and 0 this gives 7, then 10 minus 7,
                    // which is 3.
                    if (maskBytes[ByteCipherState.index] == 1) {
                        decoded[ByteCipherState.index] = (char) ((1 + (chars[ByteCipherState.index] << 1)) - (previous));
                    } else {
                        decoded[ByteCipherState.index] = (char) ((chars[ByteCipherState.index] << 1) - (previous));
                    }
                    // Each step feeds the next, so the values must be produced strictly left to
                    // right.
                    previous = decoded[ByteCipherState.index];
                    ByteCipherState.index++;
                }
                chars = decoded;
            }
            // Rotates left by rotation places: for abcde with rotation 2, the first two move to
            // the end, giving cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            // The reversal runs after the rotation, so swapping these two steps would give a
            // different string.
            if (reverse) {
                char[] reversed = new char[length];
                ByteCipherState.index = 0;
                while (ByteCipherState.index < length) {
                    reversed[ByteCipherState.index] = chars[(length - ByteCipherState.index) - 1];
                    ByteCipherState.index++;
                }
                chars = reversed;
            }
            // Subtracts params[2] from every char last, after any expansion, rotation and
            // reversal.
            if (shift > 0) {
                ByteCipherState.index = 0;
                while (ByteCipherState.index < length) {
                    chars[ByteCipherState.index] = (char) (chars[ByteCipherState.index] - params[2]);
                    ByteCipherState.index++;
                }
            }
            // A new String is built from the working array, so later calls that reuse the shared
            // counters do not affect the returned value.
            return new String(chars);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception passes up
        // unchanged; the RuntimeException return type lets callers write throw rethrow(e), so the
        // compiler sees that control ends there.
        throw (T) thrown;
    }
}
