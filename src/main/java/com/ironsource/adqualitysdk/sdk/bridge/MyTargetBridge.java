/*
 * Connects the myTarget ad SDK to the AdapterBase reflection layer. It reports the SDK version
 * from a static field of MyTargetVersion, maps incoming class names to myTarget classes, and
 * registers one handler that returns a Reward's type. Every name it compares or looks up is built
 * at call time by one of two private decoders, each serialized on its own shared lock. The static
 * counters flowState and flowStep advance modulo 128 on many paths, and their parity chooses
 * between branches, so some results depend on earlier calls made through any instance.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.my.target.ads.BaseInterstitialAd;
import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.BaseAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetVersion;
import com.my.target.common.models.AudioData;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyTargetBridge extends AdapterBase {
    // Rolling state whose parity selects between branches below.
    private static int flowState;
    /**
     * Like flowState, this stays in 0..127, because every update takes % 128 of a non-negative
     * sum.
     */
    private static int flowStep = 1;
    /**
     * decodeString subtracts this from every char after adding its key.
     */
    private static int charOffset = 40;
    /**
     * These four 16-bit key words feed decryptString's rounds: keys 2 and 3 mix the left char, and
     * keys 0 and 1 mix the newly computed right char.
     */
    private static char cipherKey3 = '\u9be4';
    private static char cipherKey1 = '\ue635';
    private static char cipherKey0 = '\ub24f';
    private static char cipherKey2 = '\u9e1b';

    /**
     * Both counters are stepped around the read. For example, with flowState 0, flowStep becomes
     * 125. getRewardType then computes 73, which is odd, so it does not throw, and sets flowStep
     * to 1. Finally flowState becomes 44.
     */
    static String readRewardType(Reward reward) {
        flowStep = (flowState + 125) % 128;
        String type = getRewardType(reward);
        flowState = (flowStep + 43) % 128;
        return type;
    }

    public MyTargetBridge(String version) {
        super(version);
    }

    @Override
    public final String getSdkVersion() {
        // The sum is written to flowState, and its parity picks which of two decoded field names
        // is looked up.
        int next = flowStep + 77;
        flowState = next % 128;
        int parity = next % 2;
        try {
            // get(null) reads a static field. A missing field, an access failure or a non-String
            // value throws, and the catch below handles it.
            return (String) (parity != 0
                    ? MyTargetVersion.class.getDeclaredField(decryptString("", 62 << TextUtils.getCapsMode("", 0, 1)).intern())
                    : MyTargetVersion.class.getDeclaredField(decryptString("", 7 - TextUtils.getCapsMode("", 0, 0)).intern())).get(null);
        } catch (Exception ignored) {
            try {
                // As a fallback, FieldSearcher is asked for a field of MyTargetVersion under a
                // third decoded name. Any exception from it is swallowed too.
                return FieldSearcher.instance().searcher().findField(MyTargetVersion.class, decryptString("", (ViewConfiguration.getEdgeSlop() >> 16) + 12).intern());
            } catch (Exception ignored1) {
            }
        }
        // Reached only when both lookups threw.
        return null;
    }

    @Override
    final Class findClassByName(String className) {
        // Resolution has two stages. The hash code picks a candidate case, equals against a
        // decoded name confirms it, and the resulting index selects the class in the second
        // switch.
        int classIndex;
        // Different strings can share a hash code, so each case checks equals and falls back to -1
        // on a mismatch.
        switch (className.hashCode()) {
            case -2103294848:
                if (className.equals(decryptString("", 9 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                    classIndex = 9;
                    break;
                }
                classIndex = -1;
                break;
            case -1850459313: {
                int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 6;
                int shift = View.MeasureSpec.makeMeasureSpec(0, 0) + 3;
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeString(false, length, "", shift, (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 141).intern())) {
                    flowStep = (flowState + 69) % 128;
                    classIndex = 13;
                    break;
                }
                classIndex = -1;
                break;
            }
            case -1766129765: {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (className.equals(decryptString("", (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 15).intern())) {
                    classIndex = 2;
                    break;
                }
                classIndex = -1;
                break;
            }
            case -1282477456: {
                int length = 14 - MotionEvent.axisFromString("");
                float complexValue = TypedValue.complexToFloat(0);
                if (className.equals(decodeString(false, length, "", (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 11, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 140).intern())) {
                    int next = flowStep + 19;
                    flowState = next % 128;
                    // The same name yields different classes depending on parity. With flowStep 0,
                    // next is 19 and odd, so index 0 returns MyTargetConfig; an even next gives 1
                    // and MyTargetManager.
                    classIndex = next % 2 != 0 ? 0 : 1;
                    break;
                }
                classIndex = -1;
                break;
            }
            case -958537051: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decodeString(true, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8, "", TextUtils.indexOf("", "", 0, 0) + 8, 137 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    flowState = (flowStep + 95) % 128;
                    classIndex = 7;
                    break;
                }
                classIndex = -1;
                break;
            }
            case -609786639:
                if (className.equals(decryptString("", 9 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                    int next = flowState + 19;
                    flowStep = next % 128;
                    // An even sum gives index 40, which has no case and returns null. An odd sum
                    // gives 14, RewardedAd. For example, flowState 1 gives 20 and therefore null.
                    classIndex = next % 2 == 0 ? 40 : 14;
                    break;
                }
                classIndex = -1;
                break;
            case -498709917: {
                long threadTime = SystemClock.currentThreadTimeMillis();
                if (className.equals(decryptString("", 23 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)).intern())) {
                    int next = flowState + 75;
                    flowStep = next % 128;
                    // An even sum gives 32, which returns null. An odd sum gives 12,
                    // InterstitialAdListener.
                    classIndex = next % 2 == 0 ? 32 : 12;
                    break;
                }
                classIndex = -1;
                break;
            }
            case -393802555:
                if (className.equals(decodeString(false, 18 - Color.alpha(0), "", -TextUtils.indexOf("", '0', 0, 0), 140 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                    classIndex = 15;
                    break;
                }
                classIndex = -1;
                break;
            case 65555862: {
                int length = View.resolveSizeAndState(0, 0, 0) + 20;
                int shift = View.resolveSize(0, 0) + 10;
                float minVolume = AudioTrack.getMinVolume();
                if (className.equals(decodeString(false, length, "", shift, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 143).intern())) {
                    classIndex = 19;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 320151695: {
                int length = Color.argb(0, 0, 0, 0) + 14;
                int shift = View.MeasureSpec.getSize(0) + 2;
                long uptime = SystemClock.uptimeMillis();
                if (className.equals(decodeString(true, length, "", shift, 143 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)).intern())) {
                    classIndex = 11;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 421929408:
                if (className.equals(decodeString(false, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 18, "", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2, TextUtils.indexOf("", "", 0) + 141).intern())) {
                    classIndex = 10;
                    break;
                }
                classIndex = -1;
                break;
            case 448638071:
                if (className.equals(decryptString("", TextUtils.indexOf("", "") + 12).intern())) {
                    classIndex = 16;
                    break;
                }
                classIndex = -1;
                break;
            case 487251537:
                if (className.equals(decryptString("", 14 - (android.os.Process.myTid() >> 22)).intern())) {
                    classIndex = 5;
                    break;
                }
                classIndex = -1;
                break;
            case 544598087: {
                int length = Gravity.getAbsoluteGravity(0, 0) + 37;
                float complexValue = TypedValue.complexToFloat(0);
                long elapsed = SystemClock.elapsedRealtime();
                if (className.equals(decodeString(true, length, "", 21 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), 140 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)).intern())) {
                    int next = flowStep + 25;
                    flowState = next % 128;
                    // Both 3 and 4 return MyTargetActivity, so parity does not change this result;
                    // it only moves flowState.
                    classIndex = next % 2 != 0 ? 3 : 4;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 1125320581:
                if (className.equals(decryptString("", 9 - (android.os.Process.myTid() >> 22)).intern())) {
                    int next = flowState + 81;
                    flowStep = next % 128;
                    // An even sum gives 43, which returns null. An odd sum gives 8, ImageData.
                    classIndex = next % 2 == 0 ? 43 : 8;
                    break;
                }
                classIndex = -1;
                break;
            case 1146816194:
                if (className.equals(decodeString(false, View.MeasureSpec.makeMeasureSpec(0, 0) + 12, "", 10 - (byte) KeyEvent.getModifierMetaStateMask(), 141 - TextUtils.indexOf("", '0', 0)).intern())) {
                    int next = flowStep + 105;
                    flowState = next % 128;
                    // An odd sum gives 0, MyTargetConfig. An even sum gives 17, MyTargetView.
                    classIndex = next % 2 != 0 ? 0 : 17;
                    break;
                }
                classIndex = -1;
                break;
            case 1413638316: {
                int length = 16 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                float complexValue = TypedValue.complexToFloat(0);
                if (className.equals(decodeString(false, length, "", 12 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), Color.rgb(0, 0, 0) + 16777359).intern())) {
                    classIndex = 3;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 1955824356:
                if (className.equals(decodeString(false, TextUtils.getCapsMode("", 0, 0) + 6, "", (byte) KeyEvent.getModifierMetaStateMask() + 6, (ViewConfiguration.getScrollBarSize() >> 8) + 136).intern())) {
                    int next = flowStep + 7;
                    flowState = next % 128;
                    // An odd sum gives 60, which returns null. An even sum gives 18,
                    // MyTargetView.AdSize.
                    classIndex = next % 2 != 0 ? 60 : 18;
                    break;
                }
                classIndex = -1;
                break;
            case 1982630644:
                if (className.equals(decryptString("", 6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    classIndex = 6;
                    break;
                }
                classIndex = -1;
                break;
            case 2040577055:
                if (className.equals(decodeString(false, View.MeasureSpec.makeMeasureSpec(0, 0) + 14, "", (ViewConfiguration.getJumpTapTimeout() >> 16) + 8, 139 - TextUtils.indexOf("", '0')).intern())) {
                    classIndex = 0;
                    break;
                }
                classIndex = -1;
                break;
            default:
                classIndex = -1;
                break;
        }
        // Any index without a case, including -1, 32, 40, 43 and 60, reaches default and returns
        // null.
        switch (classIndex) {
            case 0:
                return MyTargetConfig.class;
            case 1:
                return MyTargetManager.class;
            case 2:
                return MyTargetVersion.class;
            case 3:
            case 4:
                return MyTargetActivity.class;
            case 5: {
                Class engineClass = MyTargetActivity.ActivityEngine.class;
                int next = flowState + 27;
                flowStep = next % 128;
                // The class is already resolved, but an even sum throws before it is returned. For
                // example, flowState 1 gives 28, so the caller gets an ArithmeticException instead
                // of ActivityEngine.
                if (next % 2 == 0) {
                    // Deliberately throws ArithmeticException on this branch.
                    int trap = 24 / 0;
                }
                return engineClass;
            }
            case 6:
                return BaseAd.class;
            case 7:
                return VideoData.class;
            case 8:
                return ImageData.class;
            case 9:
                return AudioData.class;
            case 10:
                return BaseInterstitialAd.class;
            case 11:
                return InterstitialAd.class;
            case 12:
                return InterstitialAd.InterstitialAdListener.class;
            case 13:
                return Reward.class;
            case 14:
                return RewardedAd.class;
            case 15:
                return RewardedAd.RewardedAdListener.class;
            case 16:
                return CustomParams.class;
            case 17:
                return MyTargetView.class;
            case 18:
                return MyTargetView.AdSize.class;
            case 19:
                return MyTargetView.MyTargetViewListener.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, AdapterBase.AdHandler> getHandlers() {
        // A new map is built on every call. Its single key is a decoded handler name.
        Map<String, AdapterBase.AdHandler> handlers = new HashMap<>();
        handlers.put(decryptString("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 13).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> arguments, CallContext context) {
                // The first argument must be a Reward. Any other type fails the cast, and an empty
                // list fails get.
                return MyTargetBridge.readRewardType((Reward) arguments.get(0));
            }
        });
        // Only flowState changes here; the returned map does not depend on it.
        flowState = (flowStep + 3) % 128;
        return handlers;
    }

    private static String getRewardType(Reward reward) {
        // flowState + 73 decides whether the read completes. An odd flowState makes next even, so
        // the call throws after reading the field. For example, flowState 1 gives 74.
        int next = flowState + 73;
        flowStep = next % 128;
        String type = reward.type;
        if (next % 2 == 0) {
            // Deliberately throws ArithmeticException on this branch.
            int trap = 16 / 0;
        }
        // This overwrites the flowStep value set above, so that value mattered only for its parity
        // check.
        flowStep = (flowState + 1) % 128;
        return type;
    }

    // Decodes pairs of chars with 16 TEA-style rounds and keeps the first `length` chars.
    private static String decryptString(String data, int length) {
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        // StringCipherState.index is shared static state. The lock stops concurrent decodes from
        // moving it under each other.
        synchronized (StringCipherState.lock) {
            char[] decoded = new char[chars.length];
            StringCipherState.index = 0;
            char[] pair = new char[2];
            // Each pass reads index and index + 1, so data must have an even length.
            while (StringCipherState.index < chars.length) {
                pair[0] = chars[StringCipherState.index];
                pair[1] = chars[StringCipherState.index + 1];
                // sum starts at 58224 and drops by 40503 after each round. It only ever enters
                // char arithmetic, so only its low 16 bits affect the output.
                int sum = 58224;
                // The right char is updated from the left first, then the left from the new right,
                // and sum steps down last. This is the order of a TEA decryption round, and
                // swapping the steps would produce different chars.
                for (int round = 0; round < 16; round++) {
                    char right = pair[1];
                    char left = pair[0];
                    char newRight = (char) (right - ((left + sum) ^ ((left << 4) + cipherKey2) ^ ((left >>> 5) + cipherKey3)));
                    pair[1] = newRight;
                    int mix = (newRight + sum) ^ ((newRight << 4) + cipherKey0);
                    pair[0] = (char) (left - (((newRight >>> 5) + cipherKey1) ^ mix));
                    sum -= 40503;
                }
                decoded[StringCipherState.index] = pair[0];
                decoded[StringCipherState.index + 1] = pair[1];
                StringCipherState.index += 2;
            }
            // Only the first length chars are kept, which drops any surplus chars from the last
            // pair.
            result = new String(decoded, 0, length);
        }
        return result;
    }

    // Shifts each char by `key`, rotates left by `shift` and optionally reverses the result.
    private static String decodeString(boolean isReversed, int decryptedLength, String data, int shift, int key) {
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        // BlockCipherState's index, current and shift are shared statics, so every decode is
        // serialized on this lock.
        synchronized (BlockCipherState.lock) {
            char[] decoded = new char[decryptedLength];
            BlockCipherState.index = 0;
            // Exactly decryptedLength chars are read, so data must be at least that long.
            while (BlockCipherState.index < decryptedLength) {
                BlockCipherState.current = chars[BlockCipherState.index];
                // Each char becomes char + key - charOffset, wrapped to 16 bits. For example, with
                // key 141 and charOffset 40, 'A' (65) becomes 166.
                decoded[BlockCipherState.index] = (char) (BlockCipherState.current + key);
                decoded[BlockCipherState.index] -= charOffset;
                BlockCipherState.index++;
            }
            // Rotates left by shift, which must not exceed decryptedLength. For example, with
            // length 5 and shift 2, "abcde" becomes "cdeab". A shift of zero or less skips the
            // rotation.
            if (shift > 0) {
                BlockCipherState.shift = shift;
                char[] copy = new char[decryptedLength];
                System.arraycopy(decoded, 0, copy, 0, decryptedLength);
                System.arraycopy(copy, 0, decoded, decryptedLength - BlockCipherState.shift, BlockCipherState.shift);
                System.arraycopy(copy, BlockCipherState.shift, decoded, 0, decryptedLength - BlockCipherState.shift);
            }
            // Reversal runs after rotation, so the two steps do not commute. Reversing "cdeab"
            // gives "baedc".
            if (isReversed) {
                char[] reversed = new char[decryptedLength];
                BlockCipherState.index = 0;
                while (BlockCipherState.index < decryptedLength) {
                    reversed[BlockCipherState.index] = decoded[decryptedLength - BlockCipherState.index - 1];
                    BlockCipherState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        return result;
    }
}
