package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.ads.Rewarded;
import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FairBidBridge extends AdapterBase {
    private static int cursor = 1;
    private static int shiftKey = 68;
    private static int maskKey = -1009510524;
    private static char scratchChar;
    private static long mixState;
    private static int nextCursor;

    static double callGetNetPayout(ImpressionData data) {
        cursor = (nextCursor + 107) % 128;
        double netPayout = getNetPayout(data);
        cursor = (nextCursor + 35) % 128;
        return netPayout;
    }

    static MediationManager callGetMediationManager() {
        cursor = (nextCursor + 39) % 128;
        MediationManager manager = getMediationManager();
        cursor = (nextCursor + 117) % 128;
        return manager;
    }

    static String callGetCreativeId(ImpressionData data) {
        int before = cursor + 45;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            getCreativeId(data);
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        String creativeId = getCreativeId(data);
        int after = cursor + 69;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            int trap = 9 / 0;
        }
        return creativeId;
    }

    static boolean callIsStarted() {
        int before = nextCursor + 3;
        cursor = before % 128;
        if (before % 2 == 0) {
            isStarted();
            throw null;
        }
        return isStarted();
    }

    static String callGetAdvertiserDomain(ImpressionData data) {
        int before = cursor + 113;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            getAdvertiserDomain(data);
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        String advertiserDomain = getAdvertiserDomain(data);
        int after = cursor + 57;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return advertiserDomain;
    }

    static String callGetCampaignId(ImpressionData data) {
        cursor = (nextCursor + 73) % 128;
        String campaignId = getCampaignId(data);
        int after = nextCursor + 21;
        cursor = after % 128;
        if (after % 2 == 0) {
            int trap = 98 / 0;
        }
        return campaignId;
    }

    static PlacementsHandler callGetPlacementsHandler(MediationManager manager) {
        cursor = (nextCursor + 25) % 128;
        PlacementsHandler handler = getPlacementsHandler(manager);
        int after = cursor + 57;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            int trap = 25 / 0;
        }
        return handler;
    }

    static String callGetStore(FairBid.AdsConfig config) {
        cursor = (nextCursor + 115) % 128;
        String store = getStore(config);
        int after = cursor + 89;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return store;
    }

    static String callGetRenderingSdk(ImpressionData data) {
        int before = nextCursor + 9;
        cursor = before % 128;
        if (before % 2 == 0) {
            getRenderingSdk(data);
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return getRenderingSdk(data);
    }

    static PlacementType callGetPlacementType(ImpressionData data) {
        int before = nextCursor + 65;
        cursor = before % 128;
        if (before % 2 == 0) {
            getPlacementType(data);
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        PlacementType type = getPlacementType(data);
        cursor = (nextCursor + 29) % 128;
        return type;
    }

    static Constants.AdType callParseAdType(String name) {
        int before = cursor + 89;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            parseAdType(name);
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return parseAdType(name);
    }

    static String callGetAppId(FairBid.AdsConfig config) {
        int before = nextCursor + 49;
        cursor = before % 128;
        if (before % 2 == 0) {
            getAppId(config);
            throw null;
        }
        return getAppId(config);
    }

    static String callGetDemandSource(ImpressionData data) {
        int before = nextCursor + 89;
        cursor = before % 128;
        if (before % 2 == 0) {
            getDemandSource(data);
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return getDemandSource(data);
    }

    static PlacementType callGetPlacementTypeOf(Constants.AdType type) {
        int before = cursor + 119;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            getPlacementTypeOf(type);
            throw null;
        }
        return getPlacementTypeOf(type);
    }

    static String callGetRenderingSdkVersion(ImpressionData data) {
        nextCursor = (cursor + 75) % 128;
        String renderingSdkVersion = getRenderingSdkVersion(data);
        int after = cursor + 29;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return renderingSdkVersion;
    }

    static String callGetPlacementName(Placement placement) {
        int before = cursor + 59;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            getPlacementName(placement);
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return getPlacementName(placement);
    }

    static void callRegisterRewardedListener(RewardedListener listener) {
        int before = cursor + 57;
        nextCursor = before % 128;
        int beforeParity = before % 2;
        registerRewardedListener(listener);
        if (beforeParity != 0) {
            int trap = 3 / 0;
        }
        nextCursor = (cursor + 5) % 128;
    }

    static Constants.AdType callGetAdType(Placement placement) {
        int before = cursor + 97;
        nextCursor = before % 128;
        int beforeParity = before % 2;
        Constants.AdType type = getAdType(placement);
        if (beforeParity != 0) {
            int trap = 73 / 0;
        }
        return type;
    }

    static String callGetVariantId(ImpressionData data) {
        int before = nextCursor + 79;
        cursor = before % 128;
        int beforeParity = before % 2;
        String variantId = getVariantId(data);
        if (beforeParity == 0) {
            int trap = 88 / 0;
        }
        return variantId;
    }

    static List callGetAdapterConfigurations(MediationConfig config) {
        cursor = (nextCursor + 75) % 128;
        List<AdapterConfiguration> list = getAdapterConfigurations(config);
        int after = cursor + 101;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return list;
    }

    static void callRegisterInterstitialListener(InterstitialListener listener) {
        nextCursor = (cursor + 61) % 128;
        registerInterstitialListener(listener);
        int after = nextCursor + 25;
        cursor = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    public FairBidBridge(String networkName) {
        super(networkName);
    }

    @Override
    public final Class findClassByName(String className) {
        int classIndex = 2;
        switch (className.hashCode()) {
            case -2041833493: {
                int length = 10 - TextUtils.lastIndexOf("", '0', 0);
                float maxVolume = AudioTrack.getMaxVolume();
                if (className.equals(decodeShifted(true, length, "", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 2, 169 - Drawable.resolveOpacity(0, 0)).intern())) {
                    classIndex = 16;
                    break;
                }
                classIndex = -1;
                break;
            }
            case -1598046662:
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) (39645 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)), "", (ViewConfiguration.getLongPressTimeout() >> 16) - 159467761, "").intern())) {
                    classIndex = 4;
                    break;
                }
                classIndex = -1;
                break;
            case -1115843213:
                if (className.equals(decodeShifted(false, (ViewConfiguration.getWindowTouchSlop() >> 8) + 14, "", 14 - (ViewConfiguration.getPressedStateDuration() >> 16), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 171).intern())) {
                    classIndex = 9;
                    break;
                }
                classIndex = -1;
                break;
            case -847426041: {
                float complexToFloat = TypedValue.complexToFloat(0);
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), "", ViewConfiguration.getScrollBarFadeDuration() >> 16, "").intern())) {
                    int step = nextCursor + 51;
                    cursor = step % 128;
                    classIndex = step % 2 == 0 ? 21 : 17;
                    break;
                }
                classIndex = -1;
                break;
            }
            case -498060603:
                if (className.equals(decodeShifted(true, 9 - Drawable.resolveOpacity(0, 0), "", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2, View.resolveSize(0, 0) + 170).intern())) {
                    classIndex = 6;
                    break;
                }
                classIndex = -1;
                break;
            case -368841467:
                if (className.equals(decodeShifted(true, (byte) KeyEvent.getModifierMetaStateMask() + 9, "", 3 - (ViewConfiguration.getJumpTapTimeout() >> 16), 158 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    cursor = (nextCursor + 23) % 128;
                    classIndex = 14;
                    break;
                }
                classIndex = -1;
                break;
            case -174936018:
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), "", View.resolveSize(0, 0), "").intern())) {
                    int step = cursor + 117;
                    nextCursor = step % 128;
                    classIndex = step % 2 != 0 ? 35 : 12;
                    break;
                }
                classIndex = -1;
                break;
            case 99044255:
                if (!className.equals(decodeShifted(true, Color.green(0) + 13, "", 4 - TextUtils.getTrimmedLength(""), 171 - Color.green(0)).intern())) {
                    classIndex = -1;
                    break;
                } else {
                    int step = nextCursor + 109;
                    cursor = step % 128;
                    classIndex = step % 2 == 0 ? 58 : 11;
                    break;
                }
            case 438795617:
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) (44036 - (KeyEvent.getMaxKeyCode() >> 16)), "", TextUtils.getOffsetAfter("", 0), "").intern())) {
                    classIndex = 15;
                    break;
                }
                classIndex = -1;
                break;
            case 578208537: {
                int length = Drawable.resolveOpacity(0, 0) + 7;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decodeShifted(false, length, "", (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 6, 161 - TextUtils.indexOf("", "", 0)).intern())) {
                    classIndex = 0;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 769047372:
                if (className.equals(decodeShifted(true, android.os.Process.getGidForName("") + 13, "", 11 - View.getDefaultSize(0, 0), 174 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    classIndex = 10;
                    break;
                }
                classIndex = -1;
                break;
            case 806552769: {
                float minVolume = AudioTrack.getMinVolume();
                float minVolumeAgain = AudioTrack.getMinVolume();
                if (className.equals(decodeShifted(false, 11 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "", (minVolumeAgain > 0.0F ? 1 : minVolumeAgain == 0.0F ? 0 : -1) + 11, ExpandableListView.getPackedPositionGroup(0L) + 173).intern())) {
                    classIndex = 13;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 1062384924:
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) (31547 - Drawable.resolveOpacity(0, 0)), "", 917547007 - (android.os.Process.getThreadPriority(0) + 20 >> 6), "").intern())) {
                    classIndex = 5;
                    break;
                }
                classIndex = -1;
                break;
            case 1212533506:
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 6244), "", ViewConfiguration.getKeyRepeatTimeout() >> 16, "").intern())) {
                    classIndex = 8;
                    break;
                }
                classIndex = -1;
                break;
            case 1297340448:
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), "", Gravity.getAbsoluteGravity(0, 0), "").intern())) {
                    classIndex = 7;
                    break;
                }
                classIndex = -1;
                break;
            case 1775008410: {
                float minVolume = AudioTrack.getMinVolume();
                if (className.equals(decodeShifted(false, 11 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), "", TextUtils.getCapsMode("", 0, 0) + 3, 171 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    cursor = (nextCursor + 23) % 128;
                    classIndex = 18;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 1884304309: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (className.equals(decodeShifted(false, 17 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), "", 13 - Color.argb(0, 0, 0, 0), View.resolveSize(0, 0) + 169).intern())) {
                    int step = cursor + 39;
                    nextCursor = step % 128;
                    if (step % 2 != 0) {
                        classIndex = 0;
                        break;
                    }
                    classIndex = 1;
                    break;
                }
                classIndex = -1;
                break;
            }
            case 1955869213:
                if (className.equals(decodeShifted(false, Color.blue(0) + 6, "", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1, 165 - TextUtils.indexOf("", "")).intern())) {
                    nextCursor = (cursor + 85) % 128;
                    break;
                }
                classIndex = -1;
                break;
            case 1969669106:
                if (className.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), "", (byte) KeyEvent.getModifierMetaStateMask() + 1494863199, "").intern())) {
                    classIndex = 3;
                    break;
                }
                classIndex = -1;
                break;
            default:
                classIndex = -1;
                break;
        }
        switch (classIndex) {
            case 0:
                return FairBid.class;
            case 1:
                return MediationManager.class;
            case 2:
                return Constants.AdType.class;
            case 3:
                return FairBid.AdsConfig.class;
            case 4:
                return MediationConfig.class;
            case 5:
                return PlacementsHandler.class;
            case 6:
                return Placement.class;
            case 7:
                return InterstitialListener.class;
            case 8:
                return RewardedListener.class;
            case 9:
                return ImpressionData.class;
            case 10:
                return Interstitial.class;
            case 11:
                return PlacementType.class;
            case 12:
                return Rewarded.class;
            case 13:
                return ShowOptions.class;
            case 14:
                return CachedAd.class;
            case 15:
                return NetworkAdapter.class;
            case 16:
                return AdapterPool.class;
            case 17:
                return AdapterConfiguration.class;
            case 18:
                return EventStream.class;
            default:
                return null;
        }
    }

    @Override
    public final String getSdkInstance() {
        int step = cursor + 15;
        nextCursor = step % 128;
        int parity = step % 2;
        try {
            return (String) (parity != 0
                    ? FairBid.class.getDeclaredField(decodeMixed("\u0000\u0000\u0000\u0000", (char) TextUtils.getOffsetAfter("", 0), "", 1463562167 % (ViewConfiguration.getJumpTapTimeout() / 16), "").intern())
                    : FairBid.class.getDeclaredField(decodeMixed("\u0000\u0000\u0000\u0000", (char) TextUtils.getOffsetAfter("", 0), "", 1463562167 - (ViewConfiguration.getJumpTapTimeout() >> 16), "").intern()))
                    .get(null);
        } catch (Exception unused) {
            try {
                return FieldSearcher.getInstance().getFieldLookup().getField(FairBid.class, decodeMixed("\u0000\u0000\u0000\u0000", (char) (ViewConfiguration.getFadingEdgeLength() >> 16), "", -597408394 - Gravity.getAbsoluteGravity(0, 0), "").intern());
            } catch (Exception unused2) {
                return null;
            }
        }
    }

    @Override
    final Map<String, AdapterBase.AdHandler> buildFunctionMap() {
        Map<String, AdapterBase.AdHandler> hashMap = new HashMap<>();
        FairBidBridge self = this;
        hashMap.put(decodeShifted(false, 27 - TextUtils.getTrimmedLength(""), "", 23 - KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getTouchSlop() >> 8) + 170).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetMediationManager();
            }
        });
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "", ViewConfiguration.getFadingEdgeLength() >> 16, "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetPlacementTypeOf((Constants.AdType) list.get(0));
            }
        });
        hashMap.put(decodeShifted(false, 30 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "", 3 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 171 - TextUtils.getOffsetAfter("", 0)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetPlacementType((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(false, 29 - View.resolveSizeAndState(0, 0, 0), "", ImageFormat.getBitsPerPixel(0) + 18, Color.red(0) + 170).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetRenderingSdk((ImpressionData) list.get(0));
            }
        });
        int versionKeyLength = 36 - KeyEvent.getDeadChar(0, 0);
        int versionKeyRotation = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 23;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        hashMap.put(decodeShifted(false, versionKeyLength, "", versionKeyRotation, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 170).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetRenderingSdkVersion((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(false, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 29, "", 11 - Drawable.resolveOpacity(0, 0), 169 - (byte) KeyEvent.getModifierMetaStateMask()).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetDemandSource((ImpressionData) list.get(0));
            }
        });
        float maxVolume = AudioTrack.getMaxVolume();
        int variantKeyLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 25;
        int variantKeyRotation = (byte) KeyEvent.getModifierMetaStateMask() + 27;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        hashMap.put(decodeShifted(false, variantKeyLength, "", variantKeyRotation, 170 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetVariantId((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(true, 26 - View.getDefaultSize(0, 0), "", 11 - TextUtils.indexOf("", "", 0), KeyEvent.keyCodeFromString("") + 171).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetNetPayout((ImpressionData) list.get(0));
            }
        });
        int creativeKeyLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 27;
        int creativeKeyRotation = 18 - View.getDefaultSize(0, 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        hashMap.put(decodeShifted(false, creativeKeyLength, "", creativeKeyRotation, (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 171).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetCreativeId((ImpressionData) list.get(0));
            }
        });
        float complexToFractionAgain = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        hashMap.put(decodeShifted(false, 33 - (complexToFractionAgain > 0.0F ? 1 : complexToFractionAgain == 0.0F ? 0 : -1), "", 23 - (ViewConfiguration.getWindowTouchSlop() >> 8), Color.blue(0) + 171).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetAdvertiserDomain((ImpressionData) list.get(0));
            }
        });
        hashMap.put(decodeShifted(true, (KeyEvent.getMaxKeyCode() >> 16) + 27, "", android.os.Process.getGidForName("") + 15, 169 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetCampaignId((ImpressionData) list.get(0));
            }
        });
        float complexToFloat = TypedValue.complexToFloat(0);
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), "", Color.rgb(0, 0, 0) + 16777216, "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetAppId((FairBid.AdsConfig) list.get(0));
            }
        });
        hashMap.put(decodeShifted(true, TextUtils.getTrimmedLength("") + 8, "", Color.argb(0, 0, 0, 0) + 5, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 173).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetStore((FairBid.AdsConfig) list.get(0));
            }
        });
        char configKey = (char) View.combineMeasuredStates(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", configKey, "", 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetAdapterConfigurations((MediationConfig) list.get(0));
            }
        });
        hashMap.put(decodeShifted(false, 18 - View.MeasureSpec.makeMeasureSpec(0, 0), "", 4 - ExpandableListView.getPackedPositionGroup(0L), Color.argb(0, 0, 0, 0) + 169).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetAdType((Placement) list.get(0));
            }
        });
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", (char) ((ViewConfiguration.getTouchSlop() >> 8) + 60591), "", android.os.Process.getThreadPriority(0) + 20 >> 6, "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetPlacementName((Placement) list.get(0));
            }
        });
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), "", View.combineMeasuredStates(0, 0), "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callGetPlacementsHandler((MediationManager) list.get(0));
            }
        });
        hashMap.put(decodeShifted(true, View.resolveSizeAndState(0, 0, 0) + 13, "", ExpandableListView.getPackedPositionType(0L) + 9, (KeyEvent.getMaxKeyCode() >> 16) + 168).intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callParseAdType((String) list.get(0));
            }
        });
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), "", 1399120338 - (KeyEvent.getMaxKeyCode() >> 16), "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                callRegisterInterstitialListener((InterstitialListener) list.get(0));
                return null;
            }
        });
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", (char) (Gravity.getAbsoluteGravity(0, 0) + 14998), "", -46134433 - ImageFormat.getBitsPerPixel(0), "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                callRegisterRewardedListener((RewardedListener) list.get(0));
                return null;
            }
        });
        hashMap.put(decodeMixed("\u0000\u0000\u0000\u0000", (char) (TextUtils.indexOf("", '0', 0, 0) + 22218), "", Color.green(0) - 1892361314, "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> list, CallContext callContext) {
                return callIsStarted();
            }
        });
        int step = cursor + 99;
        nextCursor = step % 128;
        if (step % 2 != 0) {
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return hashMap;
    }

    private static MediationManager getMediationManager() {
        nextCursor = (cursor + 19) % 128;
        MediationManager instance = MediationManager.Companion.getInstance();
        cursor = (nextCursor + 47) % 128;
        return instance;
    }

    private static PlacementType getPlacementType(ImpressionData impressionData) {
        int before = nextCursor + 25;
        cursor = before % 128;
        int beforeParity = before % 2;
        PlacementType placementType = impressionData.getPlacementType();
        if (beforeParity == 0) {
            int trap = 43 / 0;
        }
        int after = cursor + 75;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return placementType;
    }

    private static String getRenderingSdk(ImpressionData impressionData) {
        cursor = (nextCursor + 89) % 128;
        String renderingSdk = impressionData.getRenderingSdk();
        nextCursor = (cursor + 99) % 128;
        return renderingSdk;
    }

    private static String getRenderingSdkVersion(ImpressionData impressionData) {
        int before = cursor + 113;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            impressionData.getRenderingSdkVersion();
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        String renderingSdkVersion = impressionData.getRenderingSdkVersion();
        int after = cursor + 31;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            int trap = 23 / 0;
        }
        return renderingSdkVersion;
    }

    private static String getDemandSource(ImpressionData impressionData) {
        nextCursor = (cursor + 65) % 128;
        String demandSource = impressionData.getDemandSource();
        cursor = (nextCursor + 121) % 128;
        return demandSource;
    }

    private static String getVariantId(ImpressionData impressionData) {
        int before = nextCursor + 9;
        cursor = before % 128;
        if (before % 2 == 0) {
            impressionData.getVariantId();
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return impressionData.getVariantId();
    }

    private static double getNetPayout(ImpressionData impressionData) {
        int before = nextCursor + 51;
        cursor = before % 128;
        if (before % 2 == 0) {
            impressionData.getNetPayout();
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        double netPayout = impressionData.getNetPayout();
        int after = cursor + 117;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return netPayout;
    }

    private static String getCreativeId(ImpressionData impressionData) {
        int before = cursor + 87;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            impressionData.getCreativeId();
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        String creativeId = impressionData.getCreativeId();
        nextCursor = (cursor + 87) % 128;
        return creativeId;
    }

    private static String getAdvertiserDomain(ImpressionData impressionData) {
        int before = nextCursor + 23;
        cursor = before % 128;
        int beforeParity = before % 2;
        String advertiserDomain = impressionData.getAdvertiserDomain();
        if (beforeParity == 0) {
            int trap = 69 / 0;
        }
        return advertiserDomain;
    }

    private static String getCampaignId(ImpressionData impressionData) {
        nextCursor = (cursor + 55) % 128;
        String campaignId = impressionData.getCampaignId();
        int after = nextCursor + 25;
        cursor = after % 128;
        if (after % 2 == 0) {
            int trap = 27 / 0;
        }
        return campaignId;
    }

    private static PlacementType getPlacementTypeOf(Constants.AdType adType) {
        int before = cursor + 39;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            adType.getPlacementType();
            throw null;
        }
        return adType.getPlacementType();
    }

    private static String getAppId(FairBid.AdsConfig adsConfig) {
        int before = nextCursor + 71;
        cursor = before % 128;
        int beforeParity = before % 2;
        String appId = adsConfig.appId;
        if (beforeParity == 0) {
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        cursor = (nextCursor + 87) % 128;
        return appId;
    }

    private static String getStore(FairBid.AdsConfig adsConfig) {
        cursor = (nextCursor + 11) % 128;
        String store = adsConfig.store;
        int after = nextCursor + 47;
        cursor = after % 128;
        if (after % 2 == 0) {
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return store;
    }

    private static List<AdapterConfiguration> getAdapterConfigurations(MediationConfig mediationConfig) {
        int before = nextCursor + 53;
        cursor = before % 128;
        if (before % 2 == 0) {
            mediationConfig.getAdapterConfigurations();
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return mediationConfig.getAdapterConfigurations();
    }

    private static Constants.AdType getAdType(Placement placement) {
        int before = cursor + 25;
        nextCursor = before % 128;
        if (before % 2 != 0) {
            placement.getAdType();
            throw null;
        }
        return placement.getAdType();
    }

    private static String getPlacementName(Placement placement) {
        int before = nextCursor + 79;
        cursor = before % 128;
        if (before % 2 == 0) {
            placement.getName();
            throw null;
        }
        String name = placement.getName();
        nextCursor = (cursor + 123) % 128;
        return name;
    }

    private static PlacementsHandler getPlacementsHandler(MediationManager mediationManager) {
        cursor = (nextCursor + 67) % 128;
        PlacementsHandler placementsHandler = mediationManager.getPlacementsHandler();
        int after = cursor + 119;
        nextCursor = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return placementsHandler;
    }

    private static Constants.AdType parseAdType(String name) {
        int typeIndex = 0;
        switch (name.hashCode()) {
            case -1372958932: {
                int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 12;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if (name.equals(decodeShifted(true, length, "", 3 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), 145 - KeyEvent.getDeadChar(0, 0)).intern())) {
                    int base = cursor;
                    nextCursor = (base + 33) % 128;
                    nextCursor = (base + 33) % 128;
                    typeIndex = 2;
                    break;
                }
                typeIndex = -1;
                break;
            }
            case 433141802:
                if (name.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) Color.blue(0), "", ImageFormat.getBitsPerPixel(0) + 621097858, "").intern())) {
                    int step = cursor + 85;
                    nextCursor = step % 128;
                    if (step % 2 != 0) {
                        typeIndex = 1;
                    }
                    break;
                }
                typeIndex = -1;
                break;
            case 543046670:
                if (name.equals(decodeMixed("\u0000\u0000\u0000\u0000", (char) TextUtils.getOffsetAfter("", 0), "", TextUtils.getCapsMode("", 0, 0), "").intern())) {
                    typeIndex = 3;
                    break;
                }
                typeIndex = -1;
                break;
            case 1951953708: {
                int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 6;
                int rotation = 1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                long uptimeMillis = SystemClock.uptimeMillis();
                if (name.equals(decodeShifted(false, length, "", rotation, 142 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern())) {
                    typeIndex = 1;
                    break;
                }
                typeIndex = -1;
                break;
            }
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex) {
            case 0:
                return Constants.AdType.UNKNOWN;
            case 1:
                return Constants.AdType.BANNER;
            case 2:
                Constants.AdType adType = Constants.AdType.INTERSTITIAL;
                cursor = (nextCursor + 41) % 128;
                return adType;
            case 3:
                return Constants.AdType.REWARDED;
            default:
                return null;
        }
    }

    private static void registerInterstitialListener(InterstitialListener interstitialListener) {
        int step = cursor + 23;
        nextCursor = step % 128;
        int parity = step % 2;
        Interstitial.setInterstitialListener(interstitialListener);
        if (parity != 0) {
            throw null;
        }
    }

    private static void registerRewardedListener(RewardedListener rewardedListener) {
        int step = cursor + 69;
        nextCursor = step % 128;
        int parity = step % 2;
        Rewarded.setRewardedListener(rewardedListener);
        if (parity != 0) {
            int trap = 98 / 0;
        }
    }

    private static boolean isStarted() {
        int step = cursor + 111;
        nextCursor = step % 128;
        if (step % 2 != 0) {
            FairBid.assertStarted();
            ((FairBidBridge) null).superHashCode();
            throw null;
        }
        return FairBid.assertStarted();
    }

    // Decodes a string by shifting each char, rotating the result and optionally reversing it.
    private static String decodeShifted(boolean reverse, int length, String source, int rotation, int offset) {
        char[] chars = source != null ? source.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] result = new char[length];
            for (CipherState.index = 0; CipherState.index < length; CipherState.index++) {
                CipherState.current = chars[CipherState.index];
                result[CipherState.index] = (char) ((CipherState.current + offset) - shiftKey);
            }
            if (rotation > 0) {
                CipherState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - CipherState.rotation, CipherState.rotation);
                System.arraycopy(copy, CipherState.rotation, result, 0, length - CipherState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (CipherState.index = 0; CipherState.index < length; CipherState.index++) {
                    reversed[CipherState.index] = result[(length - CipherState.index) - 1];
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    // Decodes a string by XOR-ing it with a keystream derived from two four-char seeds.
    private static String decodeMixed(String carrySeed, char key, String encoded, int offset, String stateSeed) {
        char[] stateChars = stateSeed != null ? stateSeed.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] carryChars = carrySeed != null ? carrySeed.toCharArray() : null;
        synchronized (DecodeStateB.lock) {
            char[] state = stateChars.clone();
            char[] carry = carryChars.clone();
            state[0] = (char) (key ^ state[0]);
            carry[2] += (char) offset;
            int length = encodedChars.length;
            char[] result = new char[length];
            for (DecodeStateB.index = 0; DecodeStateB.index < length; DecodeStateB.index++) {
                int partner = (DecodeStateB.index + 2) % 4;
                int slot = (DecodeStateB.index + 3) % 4;
                DecodeStateB.value = (char) (((state[DecodeStateB.index % 4] * 32718) + carry[partner]) % 65535);
                carry[slot] = (char) (((state[slot] * 32718) + carry[partner]) / 65535);
                state[slot] = DecodeStateB.value;
                result[DecodeStateB.index] = (char) (state[slot] ^ encodedChars[DecodeStateB.index] ^ mixState ^ maskKey ^ scratchChar);
            }
            return new String(result);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
