/*
 * Bridges the ad-quality layer to the Ogury SDK. findClass maps a network-supplied name to one of
 * the SDK's classes, getCallbacks exposes named handlers that attach interstitial and rewarded
 * listeners, and getVersion reports the SDK version. Names are compared against strings built at
 * run time by two private decoders, each holding a lock because its loop state lives in static
 * fields. The static step and state counters are rewritten on most calls, and their fixed parities
 * steer every parity test to a single outcome.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ogury.ad.OguryInterstitialAd;
import com.ogury.ad.OguryInterstitialAdListener;
import com.ogury.ad.OguryReward;
import com.ogury.ad.OguryRewardedAd;
import com.ogury.ad.OguryRewardedAdListener;
import com.ogury.ad.interstitial.ui.InterstitialActivity;
import com.ogury.sdk.Ogury;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OguryAdapter extends AdapterBase {
    // Guard counters: state always stays odd and step always stays even,
    // so the branches that test their parity never take the other path.
    private static int step;
    /**
     * Subtracted from every char in decodeString, so a delta of exactly 84 leaves chars unchanged.
     */
    private static int shift = 84;
    private static int state = 1;
    /**
     * Each decoded char is cast to char, so only the low 16 bits of this key reach the output.
     */
    private static long xorKey = -4505998052384943303L;

    public OguryAdapter(String networkName) {
        super(networkName);
    }

    @Override
    final Class findClass(String networkName) {
        // The default 2 (Ogury.class) is kept by a match on 76142724, and by 1789379091 when state
        // + 1 is odd, which the parity rule rules out.
        int classIndex = 2;
        // The hash only pre-filters; equals confirms the name, so a different string sharing a
        // hash falls to -1 and yields null.
        switch (networkName.hashCode()) {
            case -1704786309:
                if (networkName.equals(decodeString(true, 20 - Gravity.getAbsoluteGravity(0, 0),
                        "",
                        15 - Gravity.getAbsoluteGravity(0, 0),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 190).intern())) {
                    classIndex = 1;
                    break;
                }
                classIndex = -1;
                break;
            case -734879533:
                if (networkName.equals(decodeXorString("",
                        26387 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                    // Only step changes here; the result is fixed at 7 whatever the counters hold.
                    int currentState = state;
                    step = (currentState + 13) % 128;
                    step = (currentState + 125) % 128;
                    classIndex = 7;
                    break;
                }
                classIndex = -1;
                break;
            case 76142724:
                if (networkName.equals(decodeXorString("", View.resolveSize(0, 0) + 24121).intern())) {
                    break;
                }
                classIndex = -1;
                break;
            case 82913255: {
                if (!networkName.equals(decodeXorString("",
                        Color.alpha(0) + 14159).intern())) {
                    classIndex = -1;
                    break;
                }
                // With step even the sum is odd, so this picks 4: step 0 gives sum 35, state 35,
                // and classIndex 4.
                int sum = step + 35;
                state = sum % 128;
                if (sum % 2 == 0) {
                    classIndex = 5;
                    break;
                }
                classIndex = 4;
                break;
            }
            case 186993737:
                if (!networkName.equals(decodeXorString("",
                        64025 - AndroidCharacter.getMirror('0')).intern())) {
                    classIndex = -1;
                    break;
                }
                classIndex = 6;
                break;
            case 1169123445:
                if (networkName.equals(decodeXorString("",
                        -16753323 - Color.rgb(0, 0, 0)).intern())) {
                    step = (state + 87) % 128;
                    classIndex = 5;
                    break;
                }
                classIndex = -1;
                break;
            case 1789379091: {
                // Length, rotation and delta for decodeString are recomputed on each call from
                // platform calls with zero arguments.
                int length = TextUtils.indexOf("", '0', 0, 0) + 20;
                int rotation = 10 - ExpandableListView.getPackedPositionChild(0L);
                float complexToFloat = TypedValue.complexToFloat(0);
                if (networkName.equals(decodeString(false, length,
                        "",
                        rotation, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 187).intern())) {
                    // Example: state 1 gives sum 2 and step 2, which is even, so classIndex
                    // becomes 3.
                    int sum = state + 1;
                    step = sum % 128;
                    if (sum % 2 != 0) {
                        break;
                    }
                    classIndex = 3;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 1866202823:
                if (networkName.equals(decodeString(true, 49 - View.combineMeasuredStates(0, 0),
                        "",
                        ExpandableListView.getPackedPositionGroup(0L) + 14, 185 - View.combineMeasuredStates(0, 0))
                        .intern())) {
                    classIndex = 0;
                    break;
                }
                classIndex = -1;
                break;
            default:
                classIndex = -1;
                break;
        }
        // Indices 0 and 1 share one class, and -1 maps to null, so callers must handle a null
        // result.
        switch (classIndex) {
            case 0:
            case 1:
                return InterstitialActivity.class;
            case 2:
                return Ogury.class;
            case 3:
                return OguryInterstitialAd.class;
            case 4:
                return OguryInterstitialAdListener.class;
            case 5:
                return OguryRewardedAd.class;
            case 6:
                return OguryRewardedAdListener.class;
            case 7:
                return OguryReward.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, AdapterBase.AdHandler> getCallbacks() {
        // A new map is built on every call, so callers own it and may change it freely.
        Map<String, AdapterBase.AdHandler> handlerHashMap = new HashMap<>();
        handlerHashMap.put(decodeXorString("", 40693 - Color.blue(0)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // The list must hold the ad at index 0 and the listener at index 1; wrong types
                // throw ClassCastException before any listener is set.
                setInterstitialListener((OguryInterstitialAd) list.get(0), (OguryInterstitialAdListener) list.get(1));
                return null;
            }
        });
        handlerHashMap.put(decodeString(true, View.combineMeasuredStates(0, 0) + 21, "", 10 - (ViewConfiguration.getScrollBarSize() >> 8), TextUtils.indexOf("", '0', 0) + 187).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                setRewardedListener((OguryRewardedAd) list.get(0), (OguryRewardedAdListener) list.get(1));
                return null;
            }
        });
        step = (state + 47) % 128;
        return handlerHashMap;
    }

    @Override
    public final String getVersion() {
        // step is updated before the SDK call, so it changes even when the call fails.
        step = (state + 7) % 128;
        String sdkVersion;
        // Catching Throwable also covers errors such as linkage failures when the SDK classes are
        // absent, turning them into a null version.
        try {
            sdkVersion = Ogury.getSdkVersion();
        } catch (Throwable ignored) {
            return null;
        }
        // step is even, so the sum is odd and the version is returned: step 2 gives sum 5 and
        // state 5.
        int sum = step + 3;
        state = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return sdkVersion;
    }

    private static void setInterstitialListener(OguryInterstitialAd ad, OguryInterstitialAdListener listener) {
        step = (state + 45) % 128;
        ad.setListener(listener);
        // state is odd, so the sum is even and the block below is skipped after the listener is
        // set.
        int sum = state + 7;
        step = sum % 128;
        if (sum % 2 != 0) {
            ((OguryAdapter) null).hashCode();
            throw null;
        }
    }

    private static void setRewardedListener(OguryRewardedAd ad, OguryRewardedAdListener listener) {
        // Both writes derive state from step; only the second value survives the call.
        state = (step + 81) % 128;
        ad.setListener(listener);
        state = (step + 73) % 128;
    }

    // Shifts each char by (delta - shift), rotates left by 'rotation' and optionally reverses.
    private static String decodeString(boolean reverse, int length, String encoded, int rotation, int delta) {
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] decoded = new char[length];
            CipherState.index = 0;
            // The encoded text must hold at least length chars, since each position up to length
            // is read.
            while (CipherState.index < length) {
                CipherState.current = charArray[CipherState.index];
                // Each char becomes char + delta - shift; for example 'A' (65) with delta 90 gives
                // 65 + 90 - 84 = 71, 'G'.
                decoded[CipherState.index] = (char) (CipherState.current + delta);
                decoded[CipherState.index] = (char) (decoded[CipherState.index] - shift);
                CipherState.index++;
            }
            // Rotates left by rotation: "abcde" with rotation 2 becomes "cdeab". rotation must not
            // exceed length or arraycopy throws IndexOutOfBoundsException.
            if (rotation > 0) {
                CipherState.offset = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - CipherState.offset, CipherState.offset);
                System.arraycopy(copy, CipherState.offset, decoded, 0, length - CipherState.offset);
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc"; swapping the two steps
            // would give a different string.
            if (reverse) {
                char[] reversed = new char[length];
                CipherState.index = 0;
                while (CipherState.index < length) {
                    reversed[CipherState.index] = decoded[(length - CipherState.index) - 1];
                    CipherState.index++;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    // XORs each char with its position times the key and with xorKey.
    private static String decodeXorString(String encoded, int key) {
        char[] charArray = encoded != null ? encoded.toCharArray() : null;
        // index and shift are static fields shared by every caller, so the lock keeps concurrent
        // decodes from overwriting each other's loop position.
        synchronized (DecodeState.lock) {
            DecodeState.shift = key;
            char[] decoded = new char[charArray.length];
            DecodeState.index = 0;
            while (DecodeState.index < charArray.length) {
                // Since * binds tighter than ^, each char is XORed with index * key and then with
                // xorKey; at position 0 only xorKey applies.
                decoded[DecodeState.index] = (char) (charArray[DecodeState.index] ^ DecodeState.index * DecodeState.shift ^ xorKey);
                DecodeState.index++;
            }
            return new String(decoded);
        }
    }
}
