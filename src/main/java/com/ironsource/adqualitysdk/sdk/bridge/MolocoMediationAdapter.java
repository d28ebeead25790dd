/*
 * Connects the host SDK's adapter framework to the Moloco SDK: it resolves Moloco classes from
 * name strings, reports the SDK's version, and exposes a few named operations on Moloco objects.
 * findClass and getHandlers compare incoming names with strings that are rebuilt at run time by
 * two private decoders, decodeString and decodeStringPool. Each decoder reads static tables and
 * keeps its working cursor in shared static state, so it holds a lock for the whole decode. The
 * handler map returned by getHandlers binds each decoded key to a small AdHandler that either
 * returns the Moloco singleton or reads or writes a banner's show listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.moloco.sdk.BuildConfig;
import com.moloco.sdk.publisher.AdFormatType;
import com.moloco.sdk.publisher.AdShowListener;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.BannerAdShowListener;
import com.moloco.sdk.publisher.FullscreenAd;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MediationInfo;
import com.moloco.sdk.publisher.Moloco;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.RewardedInterstitialAd;
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener;
import com.moloco.sdk.publisher.init.MolocoInitParams;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MolocoMediationAdapter extends AdapterBase {

    public MolocoMediationAdapter(String adapterRawVersion) {
        super(adapterRawVersion);
    }

    /**
     * Reads a string field of the Moloco BuildConfig class through the service locator's field
     * lookup. The field name comes from decodeString. Any throwable, from decoding or from the
     * lookup, is swallowed and turns into null, so callers must accept a null version.
     */
    @Override
    public final String getVersion() {
        try {
            return ServiceLocator.getFieldSearcher().getLookup().getStringField(BuildConfig.class, decodeString("", false, new int[]{}).intern());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Maps a requested name to a Moloco SDK class, or returns null when nothing matches. The hash
     * switch only narrows the search; each case still confirms the name with equals, so a name
     * whose hash collides with a case but whose text differs falls through to null. Several
     * classes are reachable through two distinct case labels (VastActivity, StaticAdActivity,
     * MraidActivity and Banner), so two different names resolve to the same class.
     */
    @Override
    final Class findClass(String className) {
        // Names are matched by hash first, then by their decoded text.
        switch (className.hashCode()) {
            case -1984684559:
                if (className.equals(decodeString("", false, new int[]{}).intern())) {
                    return Moloco.class;
                }
                break;
            case -1940439161:
                if (className.equals(decodeString("", false, new int[]{}).intern())) {
                    return MolocoInitParams.class;
                }
                break;
            case -1921270373: {
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decodeStringPool(View.resolveSize(0, 0) + 974932326,
                        (short) (94 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                        -580762665 - (KeyEvent.getMaxKeyCode() >> 16), (byte) (Color.rgb(0, 0, 0) + 16777286),
                        -24 - KeyEvent.normalizeMetaState(0)).intern())) {
                    return VastActivity.class;
                }
                break;
            }
            case -1483746188:
                if (className.equals(decodeString("", true, new int[]{}).intern())) {
                    return AdFormatType.class;
                }
                break;
            case -1473265726: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeStringPool(MotionEvent.axisFromString("") + 974932340,
                        (short) (76 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                        (ViewConfiguration.getLongPressTimeout() >> 16) - 580762786,
                        (byte) (View.MeasureSpec.getSize(0) - 68),
                        -24 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                    return Banner.class;
                }
                break;
            }
            case -1435839138: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeStringPool(TextUtils.getOffsetAfter("", 0) + 974932310,
                        (short) (-59 - KeyEvent.keyCodeFromString("")),
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 580762756,
                        (byte) (TextUtils.getOffsetBefore("", 0) + 37),
                        (ViewConfiguration.getScrollBarSize() >> 8) - 24).intern())) {
                    return FullscreenAd.class;
                }
                break;
            }
            case -1413560652:
                if (className.equals(decodeString(null, true, new int[]{}).intern())) {
                    return AdShowListener.class;
                }
                break;
            case -1323289850:
                if (className.equals(decodeString("", false, new int[]{}).intern())) {
                    return StaticAdActivity.class;
                }
                break;
            case -789262976: {
                float length = PointF.length(0.0F, 0.0F);
                if (className.equals(decodeStringPool((ViewConfiguration.getDoubleTapTimeout() >> 16) + 974932323,
                        (short) (-81 - View.resolveSizeAndState(0, 0, 0)),
                        -580762681 - Color.argb(0, 0, 0, 0),
                        (byte) (9 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
                        -24 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                    return StaticAdActivity.class;
                }
                break;
            }
            case -671875674: {
                float length = PointF.length(0.0F, 0.0F);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (className.equals(decodeStringPool((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 974932317,
                        (short) (2 - KeyEvent.keyCodeFromString("")),
                        -580762730 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                        (byte) (27 - (byte) KeyEvent.getModifierMetaStateMask()),
                        -24 - Color.alpha(0)).intern())) {
                    return MediationInfo.class;
                }
                break;
            }
            case -556413696:
                if (className.equals(decodeString("", false, new int[]{}).intern())) {
                    return InterstitialAdShowListener.class;
                }
                break;
            case -543102915: {
                float length = PointF.length(0.0F, 0.0F);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (className.equals(decodeStringPool(974932322 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                        (short) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 7),
                        -580762716 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        (byte) ((byte) KeyEvent.getModifierMetaStateMask() + 75),
                        ExpandableListView.getPackedPositionChild(0L) - 23).intern())) {
                    return RewardedInterstitialAd.class;
                }
                break;
            }
            case -517600968:
                if (className.equals(decodeString("", false, new int[]{}).intern())) {
                    return MraidActivity.class;
                }
                break;
            case -316379660:
                if (className.equals(decodeString("", true, new int[]{}).intern())) {
                    return MolocoAd.class;
                }
                break;
            case 320151695:
                if (className.equals(decodeStringPool(974932313 - Color.alpha(0),
                        (short) (View.getDefaultSize(0, 0) + 71),
                        -580762743 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        (byte) (android.os.Process.getGidForName("") - 93),
                        View.MeasureSpec.makeMeasureSpec(0, 0) - 24).intern())) {
                    return InterstitialAd.class;
                }
                break;
            case 664452134:
                if (className.equals(decodeStringPool(View.combineMeasuredStates(0, 0) + 974932339,
                        (short) (-16777295 - Color.rgb(0, 0, 0)),
                        TextUtils.indexOf("", "", 0) - 580762653,
                        (byte) (-32 - TextUtils.lastIndexOf("", '0', 0)),
                        -24 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                    return VastActivity.class;
                }
                break;
            case 704479150:
                if (className.equals(decodeString("", false, new int[]{}).intern())) {
                    return RewardedInterstitialAdShowListener.class;
                }
                break;
            case 1395486086:
                if (className.equals(decodeStringPool(View.getDefaultSize(0, 0) + 974932317,
                        (short) (-77 - TextUtils.getOffsetBefore("", 0)),
                        -580762694 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (byte) (74 - TextUtils.getCapsMode("", 0, 0)),
                        TextUtils.indexOf("", "") - 24).intern())) {
                    return MraidActivity.class;
                }
                break;
            case 1928690944:
                if (className.equals(decodeString("", true, new int[]{}).intern())) {
                    return BannerAdShowListener.class;
                }
                break;
            case 1982491468:
                if (className.equals(decodeStringPool(ImageFormat.getBitsPerPixel(0) + 974932307,
                        (short) (TextUtils.indexOf("", '0') - 57),
                        (ViewConfiguration.getTouchSlop() >> 8) - 580762792,
                        (byte) (41 - View.combineMeasuredStates(0, 0)),
                        -24 - KeyEvent.normalizeMetaState(0)).intern())) {
                    return Banner.class;
                }
                break;
            default:
                break;
        }
        // Reached for unknown hashes and for hash matches whose text comparison failed.
        return null;
    }

    /**
     * Builds a fresh map on every call, so changes a caller makes to the returned map do not
     * affect later calls. Each key is rebuilt by a decoder and interned.
     */
    @Override
    final Map<String, AdapterBase.AdHandler> getHandlers() {

        Map<String, AdapterBase.AdHandler> handlers = new HashMap<>();
        handlers.put(decodeStringPool(TextUtils.getCapsMode("", 0, 0) + 974932343, (short) (Color.alpha(0) - 104),
                -580762577 - TextUtils.indexOf("", '0'), (byte) (-17 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                AndroidCharacter.getMirror('0') - 72).intern(), new AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext callContext) {
                // Needs no parameters and ignores the list it receives.
                return getMolocoInstance();
            }
        });

        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        handlers.put(decodeStringPool(ExpandableListView.getPackedPositionType(0L) + 974932343,
                (short) (View.MeasureSpec.getSize(0) + 102),
                (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 580762556,
                (byte) (TextUtils.getOffsetBefore("", 0) + 4),
                -25 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(), new AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext callContext) {
                // Expects a Banner as the first element; a list of the wrong shape fails with a
                // cast or index exception that propagates to the caller.
                return getBannerListener((Banner) params.get(0));
            }
        });

        handlers.put(decodeString("", false, new int[]{}).intern(), new AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext callContext) {
                // Expects the Banner at index 0 and its new BannerAdShowListener at index 1, in
                // that order, and returns null because the operation has no result.
                setBannerListener((Banner) params.get(0), (BannerAdShowListener) params.get(1));
                return null;
            }
        });

        return handlers;
    }

    /**
     * Returns the Moloco singleton as a plain Object, so the caller can use it without compiling
     * against the Moloco types.
     */
    private static Object getMolocoInstance() {
        return Moloco.INSTANCE;
    }

    private static BannerAdShowListener getBannerListener(Banner banner) {
        return banner.getAdShowListener();
    }

    private static void setBannerListener(Banner banner, BannerAdShowListener listener) {
        banner.setAdShowListener(listener);
    }

    // Copies a slice of the character table, then optionally unmasks, rotates, reverses and shifts it.
    private static String decodeString(String mask, boolean shouldReverse, int[] decoderParams) {
        try {
            char[] chars;

            // Mask bytes are indexed by output position, so a non-null mask must hold at least len
            // bytes or the unmask loop fails.
            byte[] maskBytes = (mask == null) ? null : mask.getBytes("");
            // ByteCipherState.position is a static cursor shared by every call, so the whole
            // decode runs under ByteCipherState.LOCK to keep concurrent decodes from moving each
            // other's cursor.
            synchronized (ByteCipherState.LOCK) {
                int src = decoderParams[0];
                int len = decoderParams[1];
                int shift = decoderParams[2];
                int rotate = decoderParams[3];
                chars = new char[len];
                System.arraycopy(encodedChars, src, chars, 0, len);
                if (maskBytes != null) {
                    char[] temp = new char[len];
                    ByteCipherState.position = 0;
                    char prev = 0;

                    while (ByteCipherState.position < len) {
                        if (maskBytes[ByteCipherState.position] == 1) {
                            // Each output char is the stored char doubled, plus the mask bit,
                            // minus the previous output char. For example, with stored chars 3 and
                            // 5 and mask bits 1 and 0, the first output is 3*2+1-0 = 7 and the
                            // second is 5*2-7 = 3.
                            temp[ByteCipherState.position] = (char) ((chars[ByteCipherState.position] << 1) + 1 - prev);
                        } else {
                            temp[ByteCipherState.position] = (char) ((chars[ByteCipherState.position] << 1) - prev);
                        }
                        prev = temp[ByteCipherState.position];
                        ByteCipherState.position++;
                    }
                    chars = temp;
                }

                if (rotate > 0) {
                    char[] temp = new char[len];
                    System.arraycopy(chars, 0, temp, 0, len);
                    // Left rotation by rotate places: the first rotate chars move to the end. For
                    // example, "abcde" with rotate 2 becomes "cdeab".
                    System.arraycopy(temp, 0, chars, len - rotate, rotate);
                    System.arraycopy(temp, rotate, chars, 0, len - rotate);
                }

                // Reversal runs after rotation, and the order matters. "abcde" rotated by 2 and
                // then reversed gives "baedc", while reversing first and then rotating gives
                // "cbaed".
                if (shouldReverse) {
                    char[] temp = new char[len];
                    ByteCipherState.position = 0;
                    while (ByteCipherState.position < len) {
                        temp[ByteCipherState.position] = chars[len - ByteCipherState.position - 1];
                        ByteCipherState.position++;
                    }
                    chars = temp;
                }

                if (shift > 0) {
                    ByteCipherState.position = 0;

                    while (ByteCipherState.position < len) {
                        // Subtracts the same amount from every char, wrapping modulo 65536 as char
                        // arithmetic does. For example, a stored 'd' with a shift of 3 becomes
                        // 'a'.
                        chars[ByteCipherState.position] = (char) (chars[ByteCipherState.position] - decoderParams[2]);
                        ByteCipherState.position++;
                    }
                }

                return new String(chars);
            }
        } catch (Throwable thrown) {
            // Passes any failure on unchanged, checked exceptions included, so this method never
            // returns a partial string.
            throw rethrow(thrown);
        }
    }

    /**
     * Source table for decodeString; decoderParams[0] and [1] select the start and the length of
     * the slice to copy.
     */
    private static char[] encodedChars = {};
    /**
     * Alternate delta pool for decodeStringPool, read only when encodedBytes is null.
     */
    private static short[] encodedShorts;
    /**
     * Primary delta pool for decodeStringPool; a non-null value makes it take priority over
     * encodedShorts.
     */
    private static byte[] encodedBytes = {};
    /**
     * Offset added to every poolIndex, so call sites pass indexes relative to this base.
     */
    private static int cursorBase = 580762792;
    /**
     * Added to charBase to form the first char of each decodeStringPool result, wrapping through
     * int and then char.
     */
    private static int decodeKey = -974932240;
    /**
     * Added to lengthDelta to give the output length; a lengthDelta of -24 yields -1, which
     * switches to reading the length from the pool.
     */
    private static int decodeLength = 23;

    // Rebuilds a string by walking the byte (or short) pool backwards, each step adding a masked delta to the previous char.
    private static String decodeStringPool(int charBase, short shift, int poolIndex, byte key, int lengthDelta) {
        // DecodeState holds the pointer, key and previous char in static fields, so decodes must
        // not interleave and the lock covers the whole loop.
        synchronized (DecodeState.LOCK) {
            StringBuilder sb = new StringBuilder();
            int length = lengthDelta + decodeLength;
            int lengthFromPool = 0;
            // A computed length of -1 means that the real length is stored in the pool at
            // cursorBase + poolIndex.
            if (length == -1) {
                lengthFromPool = 1;
            }
            if (lengthFromPool != 0) {
                if (encodedBytes != null) {
                    // Casting to byte means a stored length plus decodeLength above 127 wraps to a
                    // negative value, which the length > 0 check below turns into an empty result.
                    length = (byte) (encodedBytes[cursorBase + poolIndex] + decodeLength);
                } else {
                    length = (short) (encodedShorts[cursorBase + poolIndex] + decodeLength);
                }
            }
            // A length of zero or less produces an empty string without touching the pool.
            if (length > 0) {
                // The pointer starts at the last delta and walks down, and the stored length slot
                // is skipped when lengthFromPool is 1. For example, with length 3 and
                // lengthFromPool 0 it reads cursorBase + poolIndex + 1 and then cursorBase +
                // poolIndex, which is length - 1 reads for the remaining chars.
                DecodeState.pointer = poolIndex + length - 2 + cursorBase + lengthFromPool;
                DecodeState.keyByte = key;
                // The first char comes only from charBase and decodeKey, and every later char is
                // built relative to it, so an error here offsets the whole string.
                DecodeState.currentChar = (char) (charBase + decodeKey);
                sb.append(DecodeState.currentChar);
                DecodeState.previousChar = DecodeState.currentChar;

                DecodeState.index = 1;
                while (DecodeState.index < length) {
                    if (encodedBytes != null) {
                        // Adds shift to the pool byte, truncates the sum to a byte, and XORs it
                        // with the key. Both operands are sign-extended, so a delta can be
                        // negative and move the char down as well as up.
                        DecodeState.currentChar = (char) (DecodeState.previousChar + ((byte) (encodedBytes[DecodeState.pointer--] + shift) ^ DecodeState.keyByte));
                    } else {
                        DecodeState.currentChar = (char) (DecodeState.previousChar + ((short) (encodedShorts[DecodeState.pointer--] + shift) ^ DecodeState.keyByte));
                    }

                    sb.append(DecodeState.currentChar);
                    DecodeState.previousChar = DecodeState.currentChar;
                    DecodeState.index++;
                }

            }
            // The lock is released only after the builder is complete, so the shared DecodeState
            // fields cannot change while a string is being built.
            return sb.toString();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op at run time, so the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // rethrow(x) and so satisfy the compiler's flow checks.
        throw (T) thrown;
    }
}
