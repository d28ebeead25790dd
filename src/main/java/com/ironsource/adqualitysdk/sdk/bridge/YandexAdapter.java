/*
 * Bridges the Yandex Mobile Ads SDK into AdapterBase. It reports the SDK library version, resolves
 * name strings to Yandex classes in findClassForName, and builds a table of named AdHandler
 * objects. Each handler casts entries of a List<Object> to Yandex types and calls one getter or
 * listener setter. All name keys are built at runtime by decodeString or decryptString, with their
 * lengths and keys computed from Android framework calls. The static counters guardCounter and
 * guardIndex are shared by every method and advanced modulo 128 as calls pass through. Both string
 * helpers hold a lock while running because their loop positions live in shared static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.monetization.ads.base.model.reward.RewardData;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdActivity;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.common.VideoController;
import com.yandex.mobile.ads.common.VideoEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener;
import com.yandex.mobile.ads.video.playback.model.MediaFile;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexAdapter extends AdapterBase {
        /**
         * XORed with keyWide and stateKeyB to form the mask that decryptString applies to every
         * output char.
         */
        private static char stateKeyA;

        /**
         * The second term of decryptString's output mask. Being an int, it is widened to long
         * before it is XORed with keyWide.
         */
        private static int stateKeyB = -55510175;

        /**
         * Each update of either counter reduces its result modulo 128, so both stay within 0..127
         * starting from 1 and 0. Most methods read one counter and write the other.
         */
        private static int guardCounter = 1;
        private static int guardIndex = 0;

        /**
         * Round key used by decodeString when mixing the freshly computed right half back into the
         * left half.
         */
        private static char keyLow = '\u9173';
        /**
         * Round key used by decodeString on the right-shifted left half while updating the right
         * half.
         */
        private static char keyMid = '\u0efa';
        /**
         * Part of decryptString's output mask. After the final char cast, only its low 16 bits can
         * affect a decoded char.
         */
        private static long keyWide = 0L;
        /**
         * Round key used by decodeString on the right-shifted new right half while updating the
         * left half.
         */
        private static char keyHigh = '\udbb0';
        /**
         * Round key used by decodeString on the left-shifted left half while updating the right
         * half.
         */
        private static char keyMask = '\ud241';

        /**
         * Passes the adapter name straight to AdapterBase; no Yandex state is touched at
         * construction.
         */
        public YandexAdapter(String name) {
                super(name);
        }

        @Override
        public final String getLibraryVersion() {
                // The counter writes around the SDK call never change the returned value. For
                // example, with guardCounter 1, guardIndex becomes 38 and guardCounter then
                // becomes (38 + 63) % 128 = 101.
                guardIndex = (guardCounter + 37) % 128;
                String libraryVersion = MobileAds.getLibraryVersion();
                guardCounter = (guardIndex + 63) % 128;
                return libraryVersion;
        }

        /**
         * Resolution runs in two stages. A switch on hashCode narrows the candidates, then equals
         * against a decoded string confirms the match, so a hash collision with a different name
         * still falls to -1. A second switch turns the chosen number into a Class, and -1 yields
         * null. Because the first step calls name.hashCode(), a null name throws
         * NullPointerException.
         */
        @Override
        final Class<?> findClassForName(String name) {
                int counterNext = guardIndex + 39;
                guardCounter = counterNext % 128;
                if (counterNext % 2 == 0) {
                        name.hashCode();
                        throw null;
                }
                // Type starts at 1 so that a case which confirms its name without assigning a
                // number, such as -1139615429, still resolves, since 1 shares its entry with 0.
                int type = 1;
                switch (name.hashCode()) {
                        case -1850459313:
                                // Shifting the touch slop right by 8 gives zero for any slop under
                                // 256, which makes the decoded length 6.
                                if (name.equals(decodeString("", 6 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                                        guardIndex = (guardCounter + 79) % 128;
                                        type = 14;
                                        break;
                                }
                                type = -1;
                                break;
                        case -1836618638:
                                // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216 as
                                // an int, so the requested length is -16777216 + 16777226 = 10.
                                if (name.equals(decodeString("", Color.rgb(0, 0, 0) + 16777226).intern())) {
                                        guardCounter = (guardIndex + 39) % 128;
                                        type = 0;
                                        break;
                                }
                                type = -1;
                                break;

                        case -1666698098:
                                // View.resolveSize(0, 0) returns 0 under an unspecified measure
                                // spec, so the key char is 0. The tap timeout shifted right by 16
                                // drops out for timeouts under 65536 ms.
                                if (name.equals(decryptString("\0\0\0\0", (char) View.resolveSize(0, 0), "", 1230348204 + (ViewConfiguration.getTapTimeout() >> 16), "").intern())) {
                                        type = 6;
                                        break;
                                }
                                type = -1;
                                break;

                        case -1401317165:
                                // Type is set before the comparison, so a matching name simply
                                // breaks out with 10 and a mismatch overwrites it with -1.
                                type = 10;
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                // Each chained comparison turns a packed position into -1, 0 or 1
                                // by its sign, so the key char and offset differ from their base
                                // values by at most one.
                                if (name.equals(decryptString("\0\0\0\0", (char) (46677 - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1))), "", packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1), "").intern())) {
                                        break;
                                }
                                type = -1;
                                break;

                        case -1338246468:
                                // TextUtils.getOffsetBefore returns 0 for offset 0, so the decoded
                                // length here is exactly 41.
                                if (name.equals(decodeString("", 41 - TextUtils.getOffsetBefore("", 0)).intern())) {
                                        type = 8;
                                        break;
                                }
                                type = -1;
                                break;

                        case -1139615429:
                                // With the same zero offset, this length is 39. On a match, type
                                // keeps its starting value of 1.
                                if (name.equals(decodeString("", 39 - TextUtils.getOffsetBefore("", 0)).intern())) {
                                        break;
                                }
                                type = -1;
                                break;

                        case -1115843213:
                                long packedPositionForChild2 = ExpandableListView.getPackedPositionForChild(0, 0);
                                long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
                                if (name.equals(decryptString("\0\0\0\0", (char) (19005 - (packedPositionForChild2 < 0L ? -1 : (packedPositionForChild2 == 0L ? 0 : 1))), "", packedPositionForGroup2 < 0L ? -1 : (packedPositionForGroup2 == 0L ? 0 : 1), "").intern())) {
                                        int step = guardCounter + 59;
                                        guardIndex = step % 128;
                                        type = step % 2 != 0 ? 2 : 5;
                                        break;
                                }
                                type = -1;
                                break;

                        case -650052115:
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                                // complexToFraction of data 0 is 0.0f, so the sign test yields 0
                                // and the length stays 23.
                                if (name.equals(decodeString("", (23 - (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)))).intern())) {
                                        type = 17;
                                        break;
                                }
                                type = -1;
                                break;

                        case -610771047:
                                // MotionEvent.axisFromString returns -1 for a label it does not
                                // know, such as the empty string, giving a length of 11 - 1 = 10.
                                if (name.equals(decodeString("", 11 + MotionEvent.axisFromString("")).intern())) {
                                        int step = guardCounter + 53;
                                        guardIndex = step % 128;
                                        type = step % 2 != 0 ? 61 : 20;
                                        break;
                                }
                                type = -1;
                                break;

                        case -609786639:
                                if (name.equals(decodeString("", 10 + TextUtils.indexOf("", "")).intern())) {
                                        type = 15;
                                        break;
                                }
                                type = -1;
                                break;

                        case -572702516:
                                long packedPositionForChild3 = ExpandableListView.getPackedPositionForChild(0, 0);
                                if (name.equals(decodeString("", 8 - (packedPositionForChild3 < 0L ? -1 : (packedPositionForChild3 == 0L ? 0 : 1))).intern())) {
                                        int step = guardCounter + 45;
                                        guardIndex = step % 128;
                                        type = step % 2 != 0 ? 4 : 3;
                                        break;
                                }
                                type = -1;
                                break;

                        case -564429827:
                                if (name.equals(decryptString("\0\0\0\0", (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), "", 1060578653 + (ViewConfiguration.getFadingEdgeLength() >> 16), "").intern())) {
                                        type = 16;
                                        break;
                                }
                                type = -1;
                                break;

                        case -150968480:
                                // The same -1 from axisFromString is subtracted here, giving a
                                // length of 8 + 1 = 9.
                                if (name.equals(decodeString("", 8 - MotionEvent.axisFromString("")).intern())) {
                                        type = 18;
                                        break;
                                }
                                type = -1;
                                break;

                        case 308060116:
                                // Searching an empty string for '0' returns -1, so the length is
                                // 13 - 1 = 12.
                                if (name.equals(decodeString("", 13 + TextUtils.indexOf("", '0', 0)).intern())) {
                                        type = 7;
                                        break;
                                }
                                type = -1;
                                break;

                        case 320151695:
                                if (name.equals(decryptString("\0\0\0\0", ((char) (58877 - (ViewConfiguration.getTouchSlop() >> 8))), "", (android.os.Process.getThreadPriority(0) + 20) >> 6, "").intern())) {
                                        type = 12;
                                        break;
                                }
                                type = -1;
                                break;

                        case 871099991:
                                // combineMeasuredStates of two zero states is 0, leaving a length
                                // of 15.
                                if (name.equals(decodeString("", 15 - View.combineMeasuredStates(0, 0)).intern())) {
                                        int step = guardIndex + 111;
                                        guardCounter = step % 128;
                                        type = step % 2 == 0 ? 114 : 9;
                                        break;
                                }
                                type = -1;
                                break;

                        case 957243679:
                                if (name.equals(decodeString("", 21 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                                        int step = guardIndex + 107;
                                        guardCounter = step % 128;
                                        type = step % 2 == 0 ? 42 : 11;
                                        break;
                                }
                                type = -1;
                                break;

                        case 1228411167:
                                if (name.equals(decodeString("", ((byte) KeyEvent.getModifierMetaStateMask()) + 28).intern())) {
                                        type = 13;
                                        break;
                                }
                                type = -1;
                                break;
                        case 1955530641:
                                float maxVolume = AudioTrack.getMaxVolume();
                                // AudioTrack.getMaxVolume() returns a positive gain, so the sign
                                // test adds 1 and the key char is 27079. The shifted fading edge
                                // length supplies the offset.
                                if (name.equals(decryptString("\0\0\0\0", (char) (27078 + (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1))), "", ViewConfiguration.getFadingEdgeLength() >> 16, "").intern())) {
                                        type = 2;
                                        break;
                                }
                                type = -1;
                                break;

                        case 1955869213:
                                // lastIndexOf on an empty string returns -1, so the length is 7 -
                                // 1 = 6.
                                if (name.equals(decodeString("", 7 + TextUtils.lastIndexOf("", '0')).intern())) {
                                        type = 4;
                                        break;
                                }
                                type = -1;
                                break;

                        case 2117435870:
                                if (name.equals(decodeString("", 7 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                                        type = 19;
                                        break;
                                }
                                type = -1;
                                break;

                        // Any hash without a case, including every unrecognised name, ends with -1
                        // and reaches the null return below.
                        default:
                                type = -1;
                                break;

                }

                switch (type) {
                        // Numbers 0 and 1 both map to AdActivity, and 7 and 8 both map to
                        // BannerAdView, so two different names can resolve to the same class.
                        case 0:
                        case 1:
                                return AdActivity.class;
                        case 2:
                                return AdInfo.class;
                        case 3:
                                // Only this path touches a counter after the class is chosen. The
                                // returned class does not depend on that write.
                                guardCounter = (guardIndex + 89) % 128;
                                return AdRequest.class;
                        case 4:
                                return AdType.class;
                        case 5:
                                return ImpressionData.class;
                        case 6:
                                return MobileAds.class;
                        case 7:
                        case 8:
                                return BannerAdView.class;
                        case 9:
                                return VideoController.class;
                        case 10:
                                return VideoEventListener.class;
                        case 11:
                                return BannerAdEventListener.class;
                        case 12:
                                return InterstitialAd.class;
                        case 13:
                                return InterstitialAdEventListener.class;
                        case 14:
                                return Reward.class;
                        case 15:
                                return RewardedAd.class;
                        case 16:
                                return RewardedAdEventListener.class;
                        case 17:
                                return VideoAdPlaybackListener.class;
                        case 18:
                                return MediaFile.class;
                        case 19:
                                return VideoAd.class;
                        case 20:
                                return RewardData.class;
                        // Covers -1 from the first switch and any number with no entry of its own.
                        default:
                                return null;
                }
        }

        @Override
        final Map<String, AdHandler> buildHandlerMap() {
                final Map<String, AdHandler> map = new HashMap<String, AdHandler>();
                final YandexAdapter owner = this;
                // Process IDs below 4194304 shift right by 22 to 0, so the decoded length is 11.
                map.put(decodeString("", 11 - (android.os.Process.myPid() >> 22)).intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                                // Passes the result of AdInfo.getAdUnitId through to
                                                // the caller.
                                                return extractAdUnitId((AdInfo) list.get(0));
                                }
                        });

                // A measure spec made from size 0 and mode 0 is 0, so the length is 10.
                map.put(decodeString("", 10 + View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return extractRawData((ImpressionData) list.get(0));
                                }
                        });

                // MeasureSpec.getSize(0) is 0, keeping the length at 21.
                map.put(decodeString("", 21 + View.MeasureSpec.getSize(0)).intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        // Setters have nothing to report, so the handler returns
                                        // null after attaching the listener in the second list
                                        // slot.
                                        setVideoListener((VideoController) list.get(0), (VideoEventListener) list.get(1));
                                        return null;
                                }
                        });

                // getOffsetBefore("", 0) is 0, so the key char is 0. The offset comes from the
                // maximum drawing cache size shifted right by 24.
                map.put(decryptString("\0\0\0\0", (char) TextUtils.getOffsetBefore("", 0), "", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return getInterstitialInfo((InterstitialAd) list.get(0));
                                }
                        });

                // Color.argb(0, 0, 0, 0) is 0, so the key char is 17521. The shifted max key code
                // is 0 for codes under 65536, leaving an offset of -571047239.
                map.put(decryptString("\0\0\0\0", (char) (Color.argb(0, 0, 0, 0) + 17521), "", (KeyEvent.getMaxKeyCode() >> 16) - 571047239, "").intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return getRewardAmount((Reward) list.get(0));
                                }
                        });

                // getPackedPositionChild(0L) returns -1 because a packed value of 0 is a group
                // position, so the key char is 22928.
                map.put(decryptString("\0\0\0\0", ((char) (ExpandableListView.getPackedPositionChild(0L) + 22929)), "", 43950466 - (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return getRewardType((Reward) list.get(0));
                                }
                        });

                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Thread CPU time is never below zero, so comparing it with -1 yields 1 and the
                // key char is 28835. View.getDefaultSize(0, 0) is 0, so the offset is -387825861.
                map.put(decryptString("\0\0\0\0", ((char) (28836 - (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1)))), "", View.getDefaultSize(0, 0) - 387825861, "").intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return getRewardedInfo((RewardedAd) list.get(0));
                                }
                        });

                // resolveSize(0, 0) is 0, so this key is decoded with length 26.
                map.put(decodeString("", 26 + View.resolveSize(0, 0)).intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        setRewardedListener((RewardedAd) list.get(0), (RewardedAdEventListener) list.get(1));
                                        return null;
                                }
                        });

                map.put(decodeString("", 30 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        setInterstitialListener((InterstitialAd) list.get(0), (InterstitialAdEventListener) list.get(1));
                                        return null;
                                }
                        });

                // Searching an empty range for '0' returns -1, so the length is 14 + 1 = 15.
                map.put(decodeString("", 14 - TextUtils.indexOf("", '0', 0, 0)).intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return getMediaUrl((MediaFile) list.get(0));
                                }
                        });

                char key = (char) (5855 - TextUtils.indexOf("", "", 0, 0));
                // PointF.length(0, 0) is 0.0f, so the sign test adds nothing and the offset is
                // -543149252.
                float length = PointF.length(0.0f, 0.0f);
                map.put(decryptString("\0\0\0\0", key, "", -543149252 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)), "").intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return getMediaFile((VideoAd) list.get(0));
                                }
                        });

                // indexOf on an empty string returns -1, so the key char is 36800.
                // combineMeasuredStates(0, 0) gives an offset of 0.
                map.put(decryptString("\0\0\0\0", (char) (36801 + TextUtils.indexOf("", '0')), "", View.combineMeasuredStates(0, 0), "").intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, CallContext context) {
                                        return getAdInfoString((VideoAd) list.get(0));
                                }
                        });

                map.put(decryptString("\0\0\0\0", (char) (KeyEvent.getDeadChar(0, 0) + 0), "", View.resolveSizeAndState(0, 0, 0), "").intern(),
                        new AdHandler() {
                                @Override
                                public final Object handle(List<Object> list, final CallContext context) {
                                        // The banner listener is attached directly, and the
                                        // handler returns null like the other setter handlers.
                                        setBannerListener((BannerAdView) list.get(0), (BannerAdEventListener) list.get(1));
                                        return null;
                                }
                        });
                int step = guardCounter + 17;
                guardIndex = step % 128;
                if (step % 2 != 0) {
                        int trap = 14 / 0;
                }
                return map;
        }

        /**
         * Returns the ad unit ID unchanged. A null AdInfo throws NullPointerException. Both
         * counter writes target guardIndex from guardCounter, so the second overwrites the first.
         */
        private static String extractAdUnitId(AdInfo adInfo) {
                guardIndex = (guardCounter + 77) % 128;
                String adUnitId = adInfo.getAdUnitId();
                guardIndex = (guardCounter + 73) % 128;
                return adUnitId;
        }

        /**
         * Returns the impression's raw data string unchanged. Both counter writes assign
         * guardCounter from the same guardIndex, so only the second value remains.
         */
        private static String extractRawData(ImpressionData impressionData) {
                guardCounter = (guardIndex + 109) % 128;
                String rawData = impressionData.getRawData();
                guardCounter = (guardIndex + 113) % 128;
                return rawData;
        }

        /**
         * Attaches the listener to the controller before the parity of guardIndex + 121 is
         * examined.
         */
        private static void setVideoListener(VideoController videoController, VideoEventListener videoEventListener) {
                int step = guardIndex + 121;
                guardCounter = step % 128;
                int parity = step % 2;
                videoController.setVideoEventListener(videoEventListener);
                if (parity == 0) {
                        int trap = 94 / 0;
                }
                guardIndex = (guardCounter + 123) % 128;
        }

        /**
         * Returns the interstitial's AdInfo, advancing guardCounter from guardIndex first.
         */
        private static AdInfo getInterstitialInfo(InterstitialAd interstitialAd) {
                int step = guardIndex + 23;
                guardCounter = step % 128;
                if (step % 2 == 0) {
                        interstitialAd.getInfo();
                        throw null;
                }
                return interstitialAd.getInfo();
        }

        /**
         * Returns the reward's amount as an int. The counter updates run in sequence, guardCounter
         * first, then guardIndex from it.
         */
        private static int getRewardAmount(Reward reward) {
                guardCounter = (guardIndex + 1) % 128;
                int amount = reward.getAmount();
                guardIndex = (guardCounter + 125) % 128;
                return amount;
        }

        /**
         * Reads the reward type after advancing guardIndex. The value returned is the SDK's string
         * unchanged.
         */
        private static String getRewardType(Reward reward) {
                guardIndex = (guardCounter + 107) % 128;
                String type = reward.getType();
                int step = guardIndex + 99;
                guardCounter = step % 128;
                if (step % 2 == 0) {
                        ((YandexAdapter) null).superHashCode();
                        throw null;
                }
                return type;
        }

        /**
         * Returns the rewarded ad's AdInfo. With guardCounter 101, guardIndex becomes 28 before
         * the call and 6 after it.
         */
        private static AdInfo getRewardedInfo(RewardedAd rewardedAd) {
                guardIndex = (guardCounter + 55) % 128;
                AdInfo info = rewardedAd.getInfo();
                guardIndex = (guardCounter + 33) % 128;
                return info;
        }

        /**
         * The listener is set on the rewarded ad before the parity of guardIndex + 117 is tested.
         */
        private static void setRewardedListener(RewardedAd rewardedAd, RewardedAdEventListener rewardedAdEventListener) {
                int step = guardIndex + 117;
                guardCounter = step % 128;
                int parity = step % 2;
                rewardedAd.setAdEventListener(rewardedAdEventListener);
                if (parity == 0) {
                        throw null;
                }
        }

        /**
         * Attaches the interstitial listener before the parity of guardIndex + 47 is examined, so
         * the SDK call always runs first.
         */
        private static void setInterstitialListener(InterstitialAd interstitialAd, InterstitialAdEventListener interstitialAdEventListener) {
                int step = guardIndex + 47;
                guardCounter = step % 128;
                int parity = step % 2;
                interstitialAd.setAdEventListener(interstitialAdEventListener);
                if (parity == 0) {
                        int trap = 31 / 0;
                }
        }

        /**
         * Returns the media file's URL after two counter updates, guardIndex from guardCounter and
         * then guardCounter from guardIndex.
         */
        private static String getMediaUrl(MediaFile mediaFile) {
                int step = guardCounter + 91;
                guardIndex = step % 128;
                if (step % 2 != 0) {
                        mediaFile.getUrl();
                        ((YandexAdapter) null).superHashCode();
                        throw null;
                }
                String url = mediaFile.getUrl();
                int next = guardIndex + 9;
                guardCounter = next % 128;
                if (next % 2 == 0) {
                        throw null;
                }
                return url;
        }

        /**
         * Returns the MediaFile held by the VideoAd after updating guardIndex and then
         * guardCounter.
         */
        private static MediaFile getMediaFile(VideoAd videoAd) {
                guardIndex = (guardCounter + 101) % 128;
                MediaFile mediaFile = videoAd.getMediaFile();
                int step = guardIndex + 119;
                guardCounter = step % 128;
                if (step % 2 == 0) {
                        int trap = 88 / 0;
                }
                return mediaFile;
        }

        /**
         * Reads the video ad's info string before its parity value is examined.
         */
        private static String getAdInfoString(VideoAd videoAd) {
                int step = guardCounter + 5;
                guardIndex = step % 128;
                int parity = step % 2;
                String info = videoAd.getInfo();
                if (parity != 0) {
                        int trap = 68 / 0;
                }
                guardIndex = (guardCounter + 103) % 128;
                return info;
        }

        /**
         * The only setter with no parity test: it updates guardIndex, attaches the banner
         * listener, then updates guardCounter.
         */
        private static void setBannerListener(BannerAdView bannerAdView, BannerAdEventListener bannerAdEventListener) {
                guardIndex = (guardCounter + 87) % 128;
                bannerAdView.setBannerAdEventListener(bannerAdEventListener);
                guardCounter = (guardIndex + 97) % 128;
        }

        // Decrypts pairs of chars with 16 rounds of a TEA-like cipher and keeps the first `length` chars.
        private static String decodeString(String encoded, int length) {
                // A null input leaves data null, and the data.length read inside the lock then
                // throws NullPointerException.
                char[] data = (encoded != null) ? encoded.toCharArray() : null;
                // The loop position lives in the static StringCipherState.index, so the lock keeps
                // concurrent callers from advancing each other's position.
                synchronized (StringCipherState.lock) {
                        char[] decoded = new char[data.length];
                        StringCipherState.index = 0;
                        char[] block = new char[2];
                        // Chars are consumed two at a time and index + 1 is read unchecked. An
                        // odd-length input throws ArrayIndexOutOfBoundsException on its last char.
                        while (StringCipherState.index < data.length) {
                                block[0] = data[StringCipherState.index];
                                block[1] = data[StringCipherState.index + 1];
                                // The sum stays an int: 58224, then 17721, then -22782, and so on.
                                // Only the char casts below trim the mixed results to 16 bits.
                                int sum = 58224;
                                for (int round = 0; round < 16; round++) {
                                        char right = block[1];
                                        char left = block[0];
                                        // The right half is recomputed from the old left half
                                        // first, and the left half then uses the new right half.
                                        // Reversing this order would not invert the cipher.
                                        char newRight = (char) (right - ((left + sum) ^ ((left << 4) + keyMask) ^ ((left >>> 5) + keyMid)));
                                        block[1] = newRight;
                                        int mixed = (newRight + sum) ^ ((newRight << 4) + keyLow);
                                        block[0] = (char) (left - (((newRight >>> 5) + keyHigh) ^ mixed));
                                        // Stepping the sum down by the same delta each round walks
                                        // the schedule backwards from its starting value.
                                        sum -= 40503;
                                }
                                decoded[StringCipherState.index] = block[0];
                                decoded[StringCipherState.index + 1] = block[1];
                                StringCipherState.index += 2;
                        }
                        // The length must not exceed the decoded array's size, or String throws
                        // StringIndexOutOfBoundsException. Any chars past it are dropped.
                        return new String(decoded, 0, length);
                }
        }

        /**
         * Decodes with a multiply-with-carry generator. stateSeed supplies four 16-bit lag values
         * and carrySeed four carries. The key is XORed into the first lag and the offset is added
         * to the third carry. Each generated value is XORed with one encoded char and the static
         * mask.
         */
        private static String decryptString(String carrySeed, char key, String encoded, int offset, String stateSeed) {
                // A null for any of the three strings leaves its array null, and the clone or
                // length read inside the lock throws NullPointerException.
                char[] stateChars = (stateSeed != null) ? stateSeed.toCharArray() : null;
                char[] encodedChars = (encoded != null) ? encoded.toCharArray() : null;
                char[] carryChars = (carrySeed != null) ? carrySeed.toCharArray() : null;
                // DecodeStateB's index and value are static, so calls are serialised on its lock.
                synchronized (DecodeStateB.lock) {
                        // The generator runs on copies. Indices reach 3 through the % 4
                        // arithmetic, so stateSeed needs four chars and carrySeed at least three.
                        char[] state = stateChars.clone();
                        char[] carry = carryChars.clone();
                        state[0] = (char) (state[0] ^ key);
                        carry[2] = (char) (carry[2] + offset);
                        char[] decoded = new char[encodedChars.length];
                        DecodeStateB.index = 0;
                        while (DecodeStateB.index < encodedChars.length) {
                                // For index 0, partner is 2 and slot is 3; for index 1 they are 3
                                // and 0. Each step writes a different lag slot in turn.
                                int partner = (DecodeStateB.index + 2) % 4;
                                int slot = (DecodeStateB.index + 3) % 4;
                                // The new value is (lag × 32718 + carry) mod 65535, which always
                                // fits in a char. The next line keeps the quotient as the new
                                // carry.
                                DecodeStateB.value = (char) (((state[DecodeStateB.index % 4] * 32718) + carry[partner]) % 65535);
                                // This carry uses state[slot], which is read before the next line
                                // overwrites it.
                                carry[slot] = (char) (((state[slot] * 32718) + carry[partner]) / 65535);
                                state[slot] = DecodeStateB.value;
                                // The mask combines keyWide, stateKeyB and stateKeyA as a long.
                                // The char cast keeps only its low 16 bits after the XOR with the
                                // lag value and the encoded char.
                                decoded[DecodeStateB.index] = (char) ((state[slot] ^ encodedChars[DecodeStateB.index]) ^ ((keyWide ^ stateKeyB) ^ stateKeyA));
                                DecodeStateB.index++;
                        }
                        // The output has exactly one char for each encoded char; nothing is
                        // trimmed.
                        return new String(decoded);
                }
        }

        /**
         * Returns the superclass hashCode for this instance.
         */
        private int superHashCode() {
                return super.hashCode();
        }
}
