/*
 * Exposes a fixed set of ad SDK operations to the generic adapter code in AdapterBase.
 * resolveClass turns a class name into one of the SDK's Class objects. getMethodHandlers builds a
 * map from operation names to AdHandler callbacks; each callback casts its list arguments and
 * forwards them to a package-level access method, which calls a private helper that touches the
 * SDK object. Each access method and helper also advances the shared static counters guardSeed and
 * guardStep modulo 128. The names used as keys and comparison targets are produced at run time by
 * two private decoders, each working under its own lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.five_corp.ad.AdActivity;
import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.five_corp.ad.FiveAdViewEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class declares no instance fields, so every instance reads and changes the same static
 * counters and key fields declared near the end.
 */
public final class FiveAdBridge extends AdapterBase {

    /**
     * Returns FiveAd.getSingleton() by way of getFiveAdSingleton, which rewrites both counters
     * between this method's two updates. Traced from the initial values guardSeed 0 and guardStep
     * 1: step 97 sets guardStep to 97, the helper sets guardSeed to 70 and guardStep to 123, then
     * step 174 sets guardSeed to 46; 174 is even, so the singleton is returned.
     */
    static FiveAd accessFiveAdSingleton() {
        int step = guardSeed + 97;
        guardStep = step % 128;
        FiveAd ad = getFiveAdSingleton();
        step = guardStep + 51;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return ad;
    }

    /**
     * Fetches the ad's parameter string through getAdParameter when guardSeed + 91 is odd. With
     * guardSeed 0 the step is 91 and guardStep becomes 91; the helper's own sum, 0 + 119, is also
     * odd, so the value is read once and returned.
     */
    static String accessAdParameter(FiveAdInterface fiveAdInterface) {
        int step = guardSeed + 91;
        guardStep = step % 128;
        if (step % 2 == 0) {
            getAdParameter(fiveAdInterface);
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        return getAdParameter(fiveAdInterface);
    }

    /**
     * Installs a listener through setListener, and the second update reads guardSeed as the helper
     * left it. From guardSeed 0: guardStep becomes 43, the helper sets guardSeed to 122 and
     * guardStep to 105, then step 179 sets guardStep to 51; 179 is odd, so the method returns
     * normally.
     */
    static void accessSetListener(FiveAdInterface fiveAdInterface, FiveAdListener fiveAdListener) {
        int step = guardSeed + 43;
        guardStep = step % 128;
        setListener(fiveAdInterface, fiveAdListener);
        step = guardSeed + 57;
        guardStep = step % 128;
        if (step % 2 == 0) {
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
    }

    /**
     * Advances guardSeed from guardStep, the reverse direction of the methods around it. From
     * guardStep 1 the step is 6, which is even, so getListener is called once and its result is
     * returned.
     */
    static FiveAdListener accessListener(FiveAdInterface fiveAdInterface) {
        int step = guardStep + 5;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            getListener(fiveAdInterface);
            throw null;
        }
        return getListener(fiveAdInterface);
    }

    /**
     * Traced from the initial values: step 18 sets guardSeed to 18. getAppId then sets guardSeed
     * to 6, and its step 84 is even, so the field value comes back; finally guardSeed becomes 20
     * and appId is returned.
     */
    static String accessAppId(FiveAdConfig config) {
        int step = guardStep + 17;
        guardSeed = step % 128;
        String appId = getAppId(config);
        step = guardStep + 19;
        guardSeed = step % 128;
        return appId;
    }

    /**
     * The second parity test reads guardStep after getAdvertiserName has rewritten it, so the
     * outcome depends on the constants of both methods. From 0 and 1: guardStep becomes 119, the
     * helper sets guardSeed to 20 and guardStep to 97, and step 110 is even, so the name is
     * returned.
     */
    static String accessAdvertiserName(FiveAdCustomLayout fiveAdCustomLayout) {
        int step = guardSeed + 119;
        guardStep = step % 128;
        String advertiserName = getAdvertiserName(fiveAdCustomLayout);
        step = guardStep + 13;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        return advertiserName;
    }

    /**
     * From guardSeed 0: guardStep becomes 125, getFiveAdTag sees an even 158 and reads the tag,
     * then the sum 192 is even, guardSeed becomes 64 and the tag is returned.
     */
    static String accessFiveAdTag(FiveAdInterface fiveAdInterface) {
        int step = guardSeed + 125;
        guardStep = step % 128;
        String fiveAdTag = getFiveAdTag(fiveAdInterface);
        step = guardStep + 97;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        return fiveAdTag;
    }

    /**
     * This method makes no parity test of its own; the only test on this path is inside
     * getCreativeType. From guardStep 1: guardSeed becomes 28, the helper's 113 is odd so the type
     * is read, and the counters end at guardSeed 6 and guardStep 77.
     */
    static CreativeType accessCreativeType(FiveAdInterface fiveAdInterface) {
        int step = guardStep + 27;
        guardSeed = step % 128;
        CreativeType creativeType = getCreativeType(fiveAdInterface);
        step = guardSeed + 71;
        guardStep = step % 128;
        return creativeType;
    }

    /**
     * From guardSeed 0: guardStep becomes 105, the helper installs the listener and leaves
     * guardStep at 35, and guardSeed ends at 80.
     */
    static void accessSetLoadListener(FiveAdInterface fiveAdInterface, FiveAdLoadListener fiveAdLoadListener) {
        int step = guardSeed + 105;
        guardStep = step % 128;
        setLoadListener(fiveAdInterface, fiveAdLoadListener);
        step = guardStep + 45;
        guardSeed = step % 128;
    }

    /**
     * From guardStep 1: guardSeed becomes 76, the helper sets the listener and leaves guardStep at
     * 67, and step 128 is even, which brings guardSeed back to 0 and lets the method return.
     */
    static void accessSetViewEventListener(FiveAdInterface fiveAdInterface, FiveAdViewEventListener adViewEventListener) {
        int step = guardStep + 75;
        guardSeed = step % 128;
        setViewEventListener(fiveAdInterface, adViewEventListener);
        step = guardStep + 61;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Two parity tests bracket the read. From guardSeed 0: step 33 is odd, so getSlotId runs and
     * leaves guardStep at 51, then step 101 is also odd and the slot id is returned.
     */
    static String accessSlotId(FiveAdInterface fiveAdInterface) {
        int step = guardSeed + 33;
        guardStep = step % 128;
        if (step % 2 == 0) {
            getSlotId(fiveAdInterface);
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        String slotId = getSlotId(fiveAdInterface);
        step = guardSeed + 101;
        guardStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return slotId;
    }

    @Override
    public final String getSdkVersion(){
        int step = guardSeed + 69;
        guardStep = step % 128;
        int parity = step % 2;
        String sdkVersion = FiveAd.getSdkSemanticVersion();
        if (parity == 0) {
            int trap = 3 / 0;
        }
        return sdkVersion;
    }

    /**
     * The name is handed straight to AdapterBase; this class stores nothing per instance.
     */
    public FiveAdBridge(String sdkClassName) {
        super(sdkClassName);
    }

    /**
     * Works in two stages. The first switch matches className.hashCode() against known values and
     * then confirms the match with equals against a decoded name, which yields an index. The
     * second switch turns that index into a Class. A hash with no case, or a hash hit whose equals
     * fails, sets the index to -1, and the method then returns null.
     */
    @Override
    final Class resolveClass(String className) {
        int index = 2;
        // Calling hashCode on a null name throws NullPointerException. The equals check after each
        // hash match means a different name that shares the hash falls through to -1.
        switch (className.hashCode()) {
            case -1836618638:
                if (className.equals(decodeShuffledString(false, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 10,
                        "",
                        6 - KeyEvent.keyCodeFromString(""), Color.blue(0) + 138).intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case -1782131271:
                {
                    if (!className.equals(decodeXorString("",
                            KeyEvent.getDeadChar(0, 0) + 43573).intern())) {
                        index = -1;
                        break;
                    }
                    // The index depends on counter parity. With guardStep 1 the step is 36, which
                    // is even, so the index is 16 and selects FiveAdVideoRewardEventListener.
                    int step = guardStep + 35;
                    guardSeed = step % 128;
                    index = step % 2 != 0 ? 17 : 16;
                    break;
                }
            case -962125644:
                if (className.equals(decodeShuffledString(false, (KeyEvent.getMaxKeyCode() >> 16) + 23,
                        "",
                        TextUtils.getOffsetBefore("", 0) + 7, TextUtils.lastIndexOf("", '0', 0, 0) + 138).intern())) {
                    // Some matching cases also advance a counter before setting the index; the
                    // index chosen does not depend on that update.
                    guardSeed = (guardStep + 89) % 128;
                    index = 12;
                    break;
                }
                index = -1;
                break;
            case -939888073:
                {
                    // Long and float readings here and in later cases are reduced to -1, 0 or 1 by
                    // nested conditionals before they are added to decoder arguments, so only
                    // their sign matters.
                    int length = 12 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (className.equals(decodeShuffledString(true, length, "",
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 8,
                            134 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern())) {
                        // A match keeps the initial index of 2, which the second switch turns into
                        // FiveAdConfig.
                        break;
                    }
                    index = -1;
                    break;
                }
            case -853874964:
                if (className.equals(decodeXorString("",
                        View.resolveSize(0, 0) + 42509).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case -735613671:
                if (className.equals(decodeXorString("",
                        AndroidCharacter.getMirror('0') + 51961).intern())) {
                    index = 14;
                    break;
                }
                index = -1;
                break;
            case -624329424:
                {
                    int length = 18 - Color.red(0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (className.equals(decodeShuffledString(true, length,
                            "",
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 9, 138 - Color.alpha(0)).intern())) {
                        guardStep = (guardSeed + 7) % 128;
                        index = 3;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -295916403:
                if (className.equals(decodeXorString("",
                        KeyEvent.keyCodeFromString("") + 50971).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;
            case -189625759:
                {
                    int length = 18 - TextUtils.getOffsetBefore("", 0);
                    int rotation = KeyEvent.normalizeMetaState(0) + 8;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (className.equals(decodeShuffledString(true, length,
                            "",
                            rotation, 138 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1))
                            .intern())) {
                        int step = guardStep + 19;
                        guardSeed = step % 128;
                        // With guardStep 1 the step is 20, which is even, so the index is 7 and
                        // selects FiveAdInterstitial.
                        index = step % 2 != 0 ? 24 : 7;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -6611420:
                {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (className.equals(decodeShuffledString(true, 16 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            "",
                            16 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            134 - android.os.Process.getGidForName("")).intern())) {
                        index = 6;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 636996201:
                if (className.equals(decodeXorString("",
                        View.resolveSizeAndState(0, 0, 0) + 18869).intern())) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 890103511:
                {
                    int length = TextUtils.getOffsetAfter("", 0) + 35;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (className.equals(decodeShuffledString(false, length,
                            "",
                            8 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            TextUtils.indexOf("", '0') + 136).intern())) {
                        index = 4;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 1252059573:
                {
                    int length = TextUtils.indexOf("", '0') + 18;
                    int rotation = 12 - (ViewConfiguration.getEdgeSlop() >> 16);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (className.equals(decodeShuffledString(true, length,
                            "",
                            rotation, 136 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
                        guardStep = (guardSeed + 109) % 128;
                        index = 9;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 1508614908:
                if (className.equals(decodeXorString("",
                        ExpandableListView.getPackedPositionChild(0L) + 31020).intern())) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case 1835584239:
                if (className.equals(decodeXorString("",
                        26597 - Color.green(0)).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 1942443945:
                if (className.equals(decodeXorString("",
                        26488 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                    guardSeed = (guardStep + 23) % 128;
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 2104624789:
                if (className.equals(decodeXorString("",
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 10177).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        Class result = null;
        // Cases 3 and 4 both give FiveAdCustomLayout, and cases 13 and 14 both give AdActivity, so
        // two distinct names resolve to each of those classes.
        switch (index) {
            case 0:
                result = FiveAd.class;
                return result;
            case 1:
                result = CreativeType.class;
                return result;
            case 2:
                result = FiveAdConfig.class;
                return result;
            case 3:
            case 4:
                result = FiveAdCustomLayout.class;
                return result;
            case 5:
                result = FiveAdFormat.class;
                return result;
            case 6:
                result = FiveAdInterface.class;
                return result;
            case 7:
                result = FiveAdInterstitial.class;
                return result;
            case 8:
                result = FiveAdListener.class;
                return result;
            case 9:
                result = FiveAdVideoReward.class;
                return result;
            case 10:
                result = FiveAdState.class;
                return result;
            case 11:
                result = FiveAdLoadListener.class;
                return result;
            case 12:
                result = FiveAdViewEventListener.class;
                return result;
            case 13:
            case 14:
                result = AdActivity.class;
                return result;
            case 15:
                result = FiveAdInterstitialEventListener.class;
                return result;
            case 16:
                result = FiveAdVideoRewardEventListener.class;
                return result;
            default:
        }
        // Reached for -1 and for any index that has no case above.
        return null;
    }

    @Override
    final Map<String, AdapterBase.AdHandler> getMethodHandlers() {
        HashMap<String, AdapterBase.AdHandler> handlers = new HashMap<>();
        // Reads appId from the FiveAdConfig passed as the first argument.
        handlers.put(decodeShuffledString(true, 20 + (ViewConfiguration.getKeyRepeatTimeout() >> 16), "", 10 - View.combineMeasuredStates(0, 0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 134).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return FiveAdBridge.accessAppId((FiveAdConfig)args.get(0));
            }
        });
        handlers.put(decodeShuffledString(true, 24 - (ViewConfiguration.getLongPressTimeout() >> 16), "", 4 + (KeyEvent.getMaxKeyCode() >> 16), View.combineMeasuredStates(0, 0) + 136).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return FiveAdBridge.accessSlotId((FiveAdInterface)args.get(0));
            }
        });
        handlers.put(decodeXorString("", 38183 - Gravity.getAbsoluteGravity(0, 0)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return FiveAdBridge.accessFiveAdTag((FiveAdInterface)args.get(0));
            }
        });
        handlers.put(decodeXorString("", 26227 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return FiveAdBridge.accessCreativeType((FiveAdInterface)args.get(0));
            }
        });
        handlers.put(decodeShuffledString(true, 29 + (ViewConfiguration.getScrollBarSize() >> 8), "", 27 - Drawable.resolveOpacity(0, 0), 136 - (android.os.Process.myPid() >> 22)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return FiveAdBridge.accessAdParameter((FiveAdInterface)args.get(0));
            }
        });
        // These readings only feed decoder arguments through their sign. reading and floatReading
        // are then reused as scratch values for later keys.
        long reading = SystemClock.elapsedRealtime();
        float floatReading = AudioTrack.getMaxVolume();
        float maxVolume = AudioTrack.getMaxVolume();
        handlers.put(decodeShuffledString(true, 27 - (reading < 0L ? -1 : reading == 0L ? 0 : 1), "", 22 - (floatReading > 0.0F ? 1 : floatReading == 0.0F ? 0 : -1), 139 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return FiveAdBridge.accessListener((FiveAdInterface)args.get(0));
            }
        });
        floatReading = PointF.length(0.0F, 0.0F);
        handlers.put(decodeXorString("", 13259 + (floatReading > 0.0F ? 1 : floatReading == 0.0F ? 0 : -1)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // Setter handlers forward both arguments and return null, so the caller gets no
                // value back.
                FiveAdBridge.accessSetListener((FiveAdInterface)args.get(0), (FiveAdListener)args.get(1));
                return null;
            }
        });
        reading = SystemClock.uptimeMillis();
        handlers.put(decodeXorString("", 45178 + (reading < 0L ? -1 : reading == 0L ? 0 : 1)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // Reads nothing from args, because FiveAd.getSingleton() is static.
                return FiveAdBridge.accessFiveAdSingleton();
            }
        });
        reading = ExpandableListView.getPackedPositionForChild(0, 0);
        handlers.put(decodeShuffledString(true, 35 + (ViewConfiguration.getJumpTapTimeout() >> 16), "", 8 + (reading < 0L ? -1 : reading == 0L ? 0 : 1), 139 - (android.os.Process.myTid() >> 22)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                return FiveAdBridge.accessAdvertiserName((FiveAdCustomLayout)args.get(0));
            }
        });
        handlers.put(decodeXorString("", 9546 - ExpandableListView.getPackedPositionChild(0L)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                FiveAdBridge.accessSetLoadListener((FiveAdInterface)args.get(0), (FiveAdLoadListener)args.get(1));
                return null;
            }
        });
        handlers.put(decodeShuffledString(false, 20 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), "", 16 - (ViewConfiguration.getWindowTouchSlop() >> 8), 141 + TextUtils.getOffsetAfter("", 0)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                FiveAdBridge.accessSetViewEventListener((FiveAdInterface)args.get(0), (FiveAdViewEventListener)args.get(1));
                return null;
            }
        });
        // The map is fully built before this counter update, so the update never changes its
        // contents.
        int step = guardSeed + 83;
        guardStep = step % 128;
        if (step % 2 == 0) {
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        return handlers;
    }

    /**
     * Reads the public appId field directly, not through a getter. A null config throws
     * NullPointerException after guardSeed has already moved.
     */
    private static String getAppId(FiveAdConfig config) {
        int step = guardStep + 5;
        guardSeed = step % 128;
        String appId = config.appId;
        step = guardStep + 83;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            int trap = 73 / 0;
        }
        return appId;
    }

    /**
     * Has no parity test before the call, so the slot id is read exactly once per call and both
     * counter updates always happen.
     */
    private static String getSlotId(FiveAdInterface fiveAdInterface) {
        int step = guardSeed + 117;
        guardStep = step % 128;
        String slotId = fiveAdInterface.getSlotId();
        step = guardSeed + 51;
        guardStep = step % 128;
        return slotId;
    }

    /**
     * Reads the tag only when guardStep + 33 is even; that path then sets guardStep from guardSeed
     * + 65 before returning.
     */
    private static String getFiveAdTag(FiveAdInterface fiveAdInterface) {
        int step = guardStep + 33;
        guardSeed = step % 128;
        if (step % 2 != 0) {
            fiveAdInterface.getFiveAdTag();
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        String fiveAdTag = fiveAdInterface.getFiveAdTag();
        step = guardSeed + 65;
        guardStep = step % 128;
        return fiveAdTag;
    }

    /**
     * Reads the creative type only when guardSeed + 85 is odd, and then advances guardSeed from
     * guardStep + 21.
     */
    private static CreativeType getCreativeType(FiveAdInterface fiveAdInterface){
        int step = guardSeed + 85;
        guardStep = step % 128;
        if (step % 2 == 0) {
            fiveAdInterface.getCreativeType();
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        CreativeType  creativeType = fiveAdInterface.getCreativeType();
        step = guardStep + 21;
        guardSeed = step % 128;
        return creativeType;
    }

    /**
     * Makes no counter update after the read, so the value from getAdParameter() is returned
     * directly.
     */
    private static String getAdParameter(FiveAdInterface fiveAdInterface) {
        int step = guardSeed + 119;
        guardStep = step % 128;
        if (step % 2 == 0) {
            fiveAdInterface.getAdParameter();
            throw null;
        }
        return fiveAdInterface.getAdParameter();
    }

    /**
     * Has no parity test: the listener is read and returned on every call, and both counters move.
     */
    private static FiveAdListener getListener(FiveAdInterface fiveAdInterface) {
        int step = guardSeed + 25;
        guardStep = step % 128;
        FiveAdListener listener = fiveAdInterface.getListener();
        step = guardStep + 93;
        guardSeed = step % 128;
        return   listener;
    }

    /**
     * The listener is handed to the ad object before the parity test, so the change has already
     * taken effect whatever the test decides.
     */
    private static void setListener(FiveAdInterface fiveAdInterface, FiveAdListener fiveAdListener){
        int step = guardStep + 79;
        guardSeed = step % 128;
        fiveAdInterface.setListener(fiveAdListener);
        step = guardSeed + 111;
        guardStep = step % 128;
        if (step % 2 == 0) {
            int trap = 36 / 0;
        }
    }

    /**
     * Calls the static FiveAd.getSingleton(), so no argument is involved.
     */
    private static FiveAd getFiveAdSingleton() {
        int step = guardStep + 101;
        guardSeed = step % 128;
        FiveAd singleton = FiveAd.getSingleton();
        step = guardSeed + 53;
        guardStep = step % 128;
        return singleton;
    }

    /**
     * A null layout throws NullPointerException at the getter, after guardSeed has already been
     * updated.
     */
    private static String getAdvertiserName(FiveAdCustomLayout fiveAdCustomLayout){
        int step = guardStep + 29;
        guardSeed = step % 128;
        String advertiserName = fiveAdCustomLayout.getAdvertiserName();
        step = guardSeed + 77;
        guardStep = step % 128;
        return advertiserName;
    }

    /**
     * Parity is taken before the listener call but tested after it, so the listener is set on both
     * paths.
     */
    private static void setViewEventListener(FiveAdInterface fiveAdInterface,FiveAdViewEventListener adViewEventListener){
        int step = guardSeed + 27;
        guardStep = step % 128;
        int parity = step % 2;
        fiveAdInterface.setViewEventListener(adViewEventListener);
        if (parity == 0) {
            ((FiveAdBridge) null).superHashCode();
            throw null;
        }
        step = guardSeed + 119;
        guardStep = step % 128;
    }


    /**
     * As in setListener, the load listener is installed before the parity test runs.
     */
    private static void setLoadListener(FiveAdInterface fiveInterface, FiveAdLoadListener fiveAdLoadListener) {
        int step = guardSeed + 93;
        guardStep = step % 128;
        fiveInterface.setLoadListener(fiveAdLoadListener);
        step = guardSeed + 35;
        guardStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Mixed into every character by decodeXorString. Because it is a long, the XOR there is done
     * in long arithmetic and then narrowed to char.
     */
    private static long xorKey = -5771914920292459000L;
    /**
     * Starts at 0. Every update is a non-negative sum taken % 128, so the value stays between 0
     * and 127.
     */
    private static int guardSeed;
    /**
     * Starts at 1 and is updated the same way as guardSeed, so it also stays between 0 and 127.
     */
    private static int guardStep = 1;
    /**
     * Subtracted from every character by decodeShuffledString after delta has been added.
     */
    private static int offsetKey = 37;

    /**
     * Each output character is the input character XORed with index * salt and with xorKey. At
     * index 0 the middle term is 0; at index 2 with a salt of 10 it is 20.
     */
    private static String decodeXorString(String encoded, int salt) {

        // A null input leaves chars null, and chars.length then throws NullPointerException.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The loop position and key live in static fields of DecodeState, so the lock stops two
        // threads decoding at once from overwriting each other's index.
        synchronized (DecodeState.lock) {
            DecodeState.key = salt;
            char[] result = new char[chars.length];

            DecodeState.index = 0;
            while (DecodeState.index < chars.length) {
                // Multiplication binds tighter than ^, so this is (char ^ index * key) ^ xorKey,
                // with the char widened to long before the cast back.
                result[DecodeState.index] = (char)(chars[DecodeState.index] ^ DecodeState.index * DecodeState.key ^ xorKey);
                DecodeState.index++;
            }

            return new String(result);
        }
    }


    /**
     * Rebuilds a string in three steps: it shifts every character by delta - offsetKey, rotates
     * left by rotation positions when rotation is positive, and reverses the array when reverse is
     * true. The output has exactly length characters; encoded needs at least that many, or
     * chars[index] throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeShuffledString(boolean reverse, int length, String encoded, int rotation, int delta) {

        char[] chars = encoded != null ? encoded.toCharArray() : null;

        // The index, current character and shift are static fields of CipherState, so concurrent
        // decodes must share this lock.
        synchronized (CipherState.lock) {

            char[] decoded = new char[length];

            for (CipherState.index = 0; CipherState.index < length; CipherState.index = CipherState.index + 1) {
                CipherState.current = chars[CipherState.index];
                // Char arithmetic wraps modulo 65536. With delta 138 and offsetKey 37, each
                // character rises by 101.
                decoded[CipherState.index] = (char)(CipherState.current + delta);
                decoded[CipherState.index] = (char)(decoded[CipherState.index] - offsetKey);
            }


            // rotate left by `rotation` characters
            if (rotation > 0) {

                CipherState.shift = rotation;

                // The copy is needed because decoded is both the source and the destination of the
                // two moves below; moving in place would overwrite characters before they are
                // copied.
                char[] buffer = new char[length];


                System.arraycopy(decoded, 0, buffer, 0, length);


                // Example with length 5 and rotation 2: buffer abcde puts ab at positions 3 and 4,
                // the next copy puts cde at 0 to 2, and the result is cdeab. A rotation larger
                // than length makes length - shift negative, and arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(buffer, 0, decoded, length - CipherState.shift, CipherState.shift);

                System.arraycopy(buffer, CipherState.shift, decoded, 0, length - CipherState.shift);
            }


            // Reversal runs after the rotation, so the example cdeab becomes baedc.
            if (reverse) {

                char[] reversed = new char[length];

                for (CipherState.index = 0; CipherState.index < reversed.length; CipherState.index = CipherState.index + 1) {
                    reversed[CipherState.index] = decoded[decoded.length - CipherState.index - 1];
                }

                return new String(reversed);
            }

            return new String(decoded);
        }
    }

    /**
     * Returns the hashCode inherited through AdapterBase.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
