/*
 * Resolves Vungle SDK classes and reads values from Vungle objects for the AdapterBase machinery.
 * Text tokens are mapped to Vungle classes by hash code and then by exact match against decoded
 * constants. A lookup key is taken from a static String field of VungleApiClient and cached per
 * instance. createCallbacks builds a map from decoded names to handlers that cast their argument
 * list and call small static accessors, while the shared static counters flowCounter and
 * flowToggle are rewritten by most methods and their parity picks branches in several of them.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.vungle.warren.AdActivity;
import com.vungle.warren.AdvertisementPresentationFactory;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.model.Report;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.VungleActivity;
import com.vungle.warren.ui.VungleWebViewActivity;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.ui.contract.LocalAdContract;
import com.vungle.warren.ui.contract.WebAdContract;
import com.vungle.warren.ui.presenter.LocalAdPresenter;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;
import com.vungle.warren.ui.view.LocalAdView;
import com.vungle.warren.ui.view.MRAIDAdView;
import com.vungle.warren.ui.view.VungleBannerView;
import com.vungle.warren.ui.view.VungleNativeView;
import com.vungle.warren.ui.view.VungleWebClient;
import com.vungle.warren.ui.view.WebViewAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance caches its own lookup key, while the counters, decoder settings and lookup table
 * are static and shared by every instance.
 */
public final class VungleClassResolver extends AdapterBase {
    /**
     * Holds the result of findLookupKey; while it is null, every getLookupKey call runs the field
     * search again.
     */
    private String cachedLookupKey;
    // Counters driving the always-resolved branch checks
    private static int flowCounter = 1;
    /**
     * Rewritten modulo 128 together with flowCounter by most methods here; the parity of sums
     * built from these two picks branches, so the order of earlier calls changes which path later
     * calls take.
     */
    private static int flowToggle;
    /**
     * Checked first in decodeWithTable; while true, the byte source is used and the other two
     * sources are ignored.
     */
    private static boolean decodeFromBytes = true;
    /**
     * Mixed into every character by decodeString, multiplied by that character's output position.
     */
    private static long stringKey = -954384105747885497L;
    /**
     * Makes decodeWithTable read the key's characters when decodeFromBytes is false; when both
     * flags are false the int array is read instead.
     */
    private static boolean decodeFromChars = true;
    /**
     * Subtracted from every table entry that decodeWithTable reads.
     */
    private static int tableOffset = 146;
    /**
     * Indexed by each source element shifted by the digit argument of decodeWithTable.
     */
    private static char[] table = {};

    // Decodes an obfuscated string constant with the long key
    private static String decodeString(String key, int seed) {
        // Key and seed are handed to StringCipher.prepare unchanged, and a null key arrives there
        // as a null array.
        char[] toDecode = (key == null) ? null : key.toCharArray();
        String decoded;
        // StringCipher.index and offset are shared static fields, so the whole decode runs under
        // StringCipher.lock to keep concurrent callers from interleaving.
        synchronized (StringCipher.lock) {
            char[] prepared = StringCipher.prepare(stringKey, toDecode, seed);
            StringCipher.index = 4;
            // The first four chars of the prepared array are not output; index % 4 picks one of
            // them as the mask for each later char, which is also XORed with its output position
            // times stringKey. Example: the char at index 6 uses mask char 2 and position 2.
            while (StringCipher.index < prepared.length) {
                StringCipher.offset = StringCipher.index - 4;
                prepared[StringCipher.index] = (char) (prepared[StringCipher.index] ^ prepared[StringCipher.index % 4] ^ StringCipher.offset * stringKey);
                StringCipher.index++;
            }
            // Drops the four mask chars, so a prepared array of length 4 gives an empty string.
            decoded = new String(prepared, 4, prepared.length - 4);
        }
        return decoded;
    }

    // Decodes an obfuscated string constant through the character table
    private static String decodeWithTable(String key, int[] seedArray, int digit, String plaintext) {
        // Any throwable, checked or not, leaves through rethrow unchanged, so the method needs no
        // throws clause.
        try {
            byte[] bytes = (plaintext == null) ? null : plaintext.getBytes("");
            char[] original = (key == null) ? null : key.toCharArray();
            String result;
            // The shared ByteCipherState2 length and index fields are only touched while this lock
            // is held.
            synchronized (ByteCipherState2.lock) {
                char[] lookupTable = table;
                int offset = tableOffset;
                // Each branch walks its source backwards, so output char i comes from element
                // length-1-i; with source [a,b,c] and digit d the byte path yields
                // table[c+d]-offset, table[b+d]-offset, table[a+d]-offset, while the other two
                // paths subtract d instead.
                if (decodeFromBytes) {
                    char[] decoded = new char[ByteCipherState2.length = bytes.length];
                    ByteCipherState2.index = 0;
                    while (ByteCipherState2.index < ByteCipherState2.length) {
                        decoded[ByteCipherState2.index] = (char) (lookupTable[bytes[ByteCipherState2.length - 1 - ByteCipherState2.index] + digit] - offset);
                        ByteCipherState2.index++;
                    }
                    return new String(decoded);
                }
                // Char path: each key character, minus digit, indexes the table.
                if (decodeFromChars) {
                    char[] decoded = new char[ByteCipherState2.length = original.length];
                    ByteCipherState2.index = 0;
                    while (ByteCipherState2.index < ByteCipherState2.length) {
                        decoded[ByteCipherState2.index] = (char) (lookupTable[original[ByteCipherState2.length - 1 - ByteCipherState2.index] - digit] - offset);
                        ByteCipherState2.index++;
                    }
                    return new String(decoded);
                }
                // Int array path, used when neither flag is set; it subtracts digit like the char
                // path.
                char[] decoded = new char[ByteCipherState2.length = seedArray.length];
                ByteCipherState2.index = 0;
                while (ByteCipherState2.index < ByteCipherState2.length) {
                    decoded[ByteCipherState2.index] = (char) (lookupTable[seedArray[ByteCipherState2.length - 1 - ByteCipherState2.index] - digit] - offset);
                    ByteCipherState2.index++;
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Forwards the name unchanged to AdapterBase; no lookup happens until getLookupKey or
     * getClassName is called.
     */
    public VungleClassResolver(String adMobClassName) {
        super(adMobClassName);
    }

    /**
     * Returns the second piece of the lookup key split on a decoded separator; String.split reads
     * that separator as a regular expression. A key without the separator splits into one piece,
     * making index 1 out of range, and a null key falls through to the trailing counter step.
     */
    @Override
    public final String getClassName() {
        int step = flowCounter + 123;
        flowToggle = step % 128;
        String lookupKey;
        if (step % 2 != 0) {
            lookupKey = getLookupKey();
            int trap = 64 / 0;
            if (lookupKey != null) {
                String[] res = lookupKey.split(decodeString("", -TextUtils.lastIndexOf("", '0', 0)).intern());
                return res[1];
            }
        } else {
            lookupKey = getLookupKey();
            if (lookupKey != null) {
                String[] res = lookupKey.split(decodeString("", -TextUtils.lastIndexOf("", '0', 0)).intern());
                return res[1];
            }
        }
        int next = flowCounter + 1;
        flowToggle = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Searches once and caches; the inherited setLookupKey receives the same value, null included,
     * and a null result means the next call searches again.
     */
    @Override
    public final String getLookupKey() {
        flowToggle = (flowCounter + 49) % 128;
        if (cachedLookupKey == null) {
            cachedLookupKey = findLookupKey();
            setLookupKey(cachedLookupKey);
        }
        flowToggle = (flowCounter + 31) % 128;
        return cachedLookupKey;
    }

    /**
     * Scans VungleApiClient for String fields and reads each with field.get(null), which needs no
     * instance because the matcher only admits static fields.
     */
    private static String findLookupKey() {
        Class clientClass = getApiClientClass();
        FieldSearcher.getInstance().prepare();
        // The matcher asks for fields of type String that carry STATIC and lack FINAL; prepare is
        // called on the shared searcher again before the search.
        List<Field> apiFields = FieldSearcher.getInstance().prepare().search(
                clientClass,
                MatcherBuilder.create().
                        withType(String.class).
                        withModifiers(Modifier.STATIC).
                        withoutModifiers(Modifier.FINAL).
                        build());
        try {
            // Fields are tried in the order the search returns them; the first value starting with
            // either decoded prefix wins, and only the part before the first decoded separator is
            // returned.
            for (Field field : apiFields) {
                // A field holding null makes startsWith throw, and that exception, like an access
                // failure, ends the whole scan with null instead of moving on to the next field.
                String value = (String) field.get(null);
                // Prefixes and separator are decoded afresh on every iteration, since nothing is
                // kept between passes.
                if (value.startsWith(decodeString("", 1 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    return value.split(decodeWithTable(null, null, View.resolveSize(0, 0) + 127, "").intern())[0];
                }

                flowCounter = (flowToggle + 77) % 128;
                if (value.startsWith(decodeWithTable(null, null, 126 - TextUtils.indexOf("", '0', 0, 0), "").intern())) {
                    return value.split(decodeWithTable(null, null, View.resolveSize(0, 0) + 127, "").intern())[0];
                }
            }
        } catch (Exception e) {
            return null;
        }
        // Reached when no field matches, including when the search returns no fields at all.
        flowToggle = (flowCounter + 35) % 128;
        return null;
    }

    /**
     * Maps a token to a Vungle class in two steps: the token's hashCode picks a case, an exact
     * equals against a decoded constant confirms it and sets classIndex, and the second switch
     * turns classIndex into a class.
     */
    @Override
    final Class resolveClass(String token) {
        int hashCode = token.hashCode();
        // Starts at 7 because one confirmed case leaves the labelled block without assigning, so
        // that token yields VungleWebClient.
        int classIndex = 7;
        // break resolved skips the reset below; a plain break, taken when the hash matches but the
        // text does not, falls through to it.
        resolved: {
            switch (hashCode) {
                case -2075872274: {
                    // Example: a token whose hash is -2075872274 but whose text differs from the
                    // decoded constant takes the plain break, classIndex becomes -1 and
                    // resolveClass returns null.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (token.equals(decodeString("",
                            uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1).intern())) {
                        classIndex = 17;
                        break resolved;
                    }
                    break;
                }
                case -2012803321:
                    if (token.equals(decodeString("",
                            (ViewConfiguration.getTouchSlop() >> 8) + 1).intern())) {
                        classIndex = 32;
                        break resolved;
                    }
                    break;
                case -1853707364:
                    if (token.equals(decodeString("",
                            -MotionEvent.axisFromString("")).intern())) {
                        classIndex = 30;
                        break resolved;
                    }
                    break;
                case -1850654380:
                    if (token.equals(decodeWithTable(null, null, 127 - Color.argb(0, 0, 0, 0), "").intern())) {
                        classIndex = 8;
                        break resolved;
                    }
                    break;
                case -1836618638:
                    if (token.equals(decodeString("",
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1).intern())) {
                        classIndex = 26;
                        break resolved;
                    }
                    break;
                case -1740904301:
                    if (token.equals(decodeString("",
                            TextUtils.getTrimmedLength("") + 1).intern())) {
                        classIndex = 13;
                        break resolved;
                    }
                    break;
                case -1721428911:
                    if (token.equals(decodeString("",
                            -16777215 - Color.rgb(0, 0, 0)).intern())) {
                        classIndex = 0;
                        break resolved;
                    }
                    break;
                case -1057659822:
                    if (token.equals(decodeWithTable(null, null, View.resolveSizeAndState(0, 0, 0) + 127, "").intern())) {
                        classIndex = 25;
                        break resolved;
                    }
                    break;
                case -965507231:
                    if (token.equals(decodeWithTable(null, null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, "").intern())) {
                        flowCounter = (flowToggle + 103) % 128;
                        classIndex = 22;
                        break resolved;
                    }
                    break;
                case -899612152:
                    if (token.equals(decodeWithTable(null, null, 127 - ExpandableListView.getPackedPositionGroup(0L), "").intern())) {
                        classIndex = 4;
                        break resolved;
                    }
                    break;
                case -828205665:
                    if (token.equals(decodeWithTable(null, null, 127 - Gravity.getAbsoluteGravity(0, 0), "").intern())) {
                        classIndex = 23;
                        break resolved;
                    }
                    break;
                case -747599243:
                    if (token.equals(decodeWithTable(null, null, View.MeasureSpec.getSize(0) + 127, "").intern())) {
                        classIndex = 11;
                        break resolved;
                    }
                    break;
                case -498060603:
                    if (token.equals(decodeWithTable(null, null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "").intern())) {
                        classIndex = 6;
                        break resolved;
                    }
                    break;
                case -350701718:
                    if (token.equals(decodeString("",
                            1 - KeyEvent.keyCodeFromString("")).intern())) {
                        classIndex = 10;
                        break resolved;
                    }
                    break;
                case -92732536:
                    if (token.equals(decodeWithTable(null, null, (byte) KeyEvent.getModifierMetaStateMask() + 128, "").intern())) {
                        classIndex = 28;
                        break resolved;
                    }
                    break;
                case 156342925:
                    if (token.equals(decodeWithTable(null, null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), "").intern())) {
                        int step = flowCounter + 91;
                        flowToggle = step % 128;
                        // The index depends on counter parity: 40 has no case in the second switch
                        // and gives null, while 31 gives VungleNativeView.
                        classIndex = step % 2 != 0 ? 40 : 31;
                        break resolved;
                    }
                    break;
                case 315438882:
                    if (token.equals(decodeWithTable(null, null, (ViewConfiguration.getFadingEdgeLength() >> 16) + 127, "").intern())) {
                        flowCounter = (flowToggle + 119) % 128;
                        classIndex = 29;
                        break resolved;
                    }
                    break;
                case 332396988:
                    if (token.equals(decodeWithTable(null, null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), "").intern())) {
                        flowToggle = (flowCounter + 43) % 128;
                        classIndex = 20;
                        break resolved;
                    }
                    break;
                case 505165239: {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (token.equals(decodeWithTable(null, null,
                            127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), "").intern())) {
                        classIndex = 3;
                        break resolved;
                    }
                    break;
                }
                case 670892517:
                    if (token.equals(decodeString("",
                            1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                        classIndex = 5;
                        break resolved;
                    }
                    break;
                case 746354589:
                    if (token.equals(decodeWithTable(null, null, 127 - Color.green(0), "").intern())) {
                        classIndex = 15;
                        break resolved;
                    }
                    break;
                case 798818448: {
                    float length = PointF.length(0.0F, 0.0F);
                    if (!token.equals(decodeWithTable(null, null, 127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "").intern())) {
                        break;
                    }
                    classIndex = 14;
                    break resolved;
                }
                case 1033471823:
                    if (token.equals(decodeWithTable(null, null, 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), "").intern())) {
                        classIndex = 2;
                        break resolved;
                    }
                    break;
                case 1110462460:
                    if (token.equals(decodeWithTable(null, null, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, "").intern())) {
                        classIndex = 24;
                        break resolved;
                    }
                    break;
                case 1205766784:
                    if (token.equals(decodeWithTable(null, null, KeyEvent.keyCodeFromString("") + 127, "").intern())) {
                        classIndex = 1;
                        break resolved;
                    }
                    break;
                case 1208038126:
                    if (token.equals(decodeWithTable(null, null, ExpandableListView.getPackedPositionChild(0L) + 128, "").intern())) {
                        // This match assigns nothing, leaving the initial 7 in place.
                        flowCounter = (flowToggle + 115) % 128;
                        break resolved;
                    }
                    break;
                case 1230133745:
                    if (token.equals(decodeWithTable(null, null, (android.os.Process.myTid() >> 22) + 127, "").intern())) {
                        classIndex = 21;
                        break resolved;
                    }
                    break;
                case 1461477995:
                    if (token.equals(decodeWithTable(null, null, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127, "").intern())) {
                        classIndex = 19;
                        break resolved;
                    }
                    break;
                case 1611471226:
                    if (token.equals(decodeWithTable(null, null, ImageFormat.getBitsPerPixel(0) + 128, "").intern())) {
                        classIndex = 16;
                        break resolved;
                    }
                    break;
                case 1731532800:
                    if (token.equals(decodeString("",
                            View.getDefaultSize(0, 0) + 1).intern())) {
                        flowCounter = (flowToggle + 39) % 128;
                        classIndex = 12;
                        break resolved;
                    }
                    break;
                case 1766407901:
                    if (token.equals(decodeWithTable(null, null, TextUtils.getTrimmedLength("") + 127, "").intern())) {
                        int step = flowToggle + 87;
                        flowCounter = step % 128;
                        // Counter parity chooses index 5, Advertisement, or index 27,
                        // VungleBanner.
                        if (step % 2 == 0) {
                            classIndex = 5;
                            break resolved;
                        }
                        classIndex = 27;
                        break resolved;
                    }
                    break;
                case 1777696764: {
                    if (!token.equals(decodeString("",
                            -TextUtils.indexOf("", '0', 0, 0)).intern())) {
                        break;
                    }
                    flowCounter = (flowToggle + 43) % 128;
                    classIndex = 9;
                    break resolved;
                }
                case 1861686093: {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (token.equals(decodeWithTable(null, null, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126, "").intern())) {
                        flowCounter = (flowToggle + 7) % 128;
                        classIndex = 18;
                        break resolved;
                    }
                    break;
                }
                default:
                    break;
            }
            // Only reached after a plain break or the default case, meaning no confirmed match.
            classIndex = -1;
        }
        // Several indices share a class, for example 1 and 2 both give VungleActivity; any index
        // without a case, such as -1, gives null.
        switch (classIndex) {
            case 0:
                return Vungle.class;
            case 1:
            case 2:
                return VungleActivity.class;
            case 3:
            case 4:
                return VungleWebViewActivity.class;
            case 5:
                return Advertisement.class;
            case 6:
                return Placement.class;
            case 7:
                return VungleWebClient.class;
            case 8:
                return Report.class;
            case 9:
                return PlayAdCallback.class;
            case 10:
                return Repository.class;
            case 11:
                return AdContract.class;
            case 12:
                return LocalAdContract.class;
            case 13:
                return LocalAdView.class;
            case 14:
                return LocalAdContract.LocalView.class;
            case 15:
                return LocalAdContract.LocalPresenter.class;
            case 16:
                return LocalAdPresenter.class;
            case 17:
                return MRAIDAdPresenter.class;
            case 18:
                return AdContract.AdvertisementPresenter.class;
            case 19:
                return AdvertisementPresentationFactory.class;
            case 20:
                return WebAdContract.WebAdView.class;
            case 21:
                return WebAdContract.WebAdPresenter.class;
            case 22:
                return WebViewAPI.class;
            case 23: {
                Class<MRAIDAdView> viewClass = MRAIDAdView.class;
                flowToggle = (flowCounter + 87) % 128;
                return viewClass;
            }
            case 24:
                return WebViewAPI.MRAIDDelegate.class;
            case 25:
                return AdContract.AdvertisementPresenter.EventListener.class;
            case 26:
                return AdActivity.class;
            case 27:
            case 28:
                return VungleBanner.class;
            case 29:
            case 30:
                return VungleBannerView.class;
            case 31:
            case 32:
                return VungleNativeView.class;
            default:
                return null;
        }
    }

    /**
     * Builds a new map on each call from decoded names to handlers; each handler reads positional
     * arguments, casts them and calls one static accessor, so a list with wrong types or too few
     * items throws ClassCastException or IndexOutOfBoundsException.
     */
    @Override
    final Map<String, AdapterBase.AdHandler> createCallbacks() {
        // HashMap.put replaces earlier entries, so two names decoding to the same text would leave
        // only the later handler.
        Map<String, AdapterBase.AdHandler> callbacks = new HashMap<String, AdapterBase.AdHandler>();
        callbacks.put(decodeWithTable(null, null, (ViewConfiguration.getScrollBarSize() >> 8) + 127, "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext context) {
                // Expects the Repository at position 0 and the placement id at position 1.
                return loadPlacement((Repository) params.get(0), (String) params.get(1));
            }
        });
        callbacks.put(decodeWithTable(null, null, TextUtils.getCapsMode("", 0, 0) + 127, "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext context) {
                return isIncentivized((Placement) params.get(0));
            }
        });
        // The thread's CPU time only feeds the sign comparison that forms the digit for this key.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        callbacks.put(decodeWithTable(null, null, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 126, "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext context) {
                return getAdMarketId((Advertisement) params.get(0));
            }
        });
        callbacks.put(decodeWithTable(null, null, 127 - (android.os.Process.myTid() >> 22), "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext context) {
                return getCampaign((Advertisement) params.get(0));
            }
        });
        callbacks.put(decodeWithTable(null, null, 127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "").intern(), new AdapterBase.AdHandler() {
            @Override
            public final Object handle(List<Object> params, CallContext context) {
                return getDownloadableUrls((Advertisement) params.get(0));
            }
        });
        int step = flowToggle + 91;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return callbacks;
    }

    /**
     * Returns Placement.isIncentivized for the given placement; a null placement throws
     * NullPointerException.
     */
    private static boolean isIncentivized(Placement placement) {
        flowCounter = (flowToggle + 7) % 128;
        boolean incentivized = placement.isIncentivized();
        int next = flowCounter + 91;
        flowToggle = next % 128;
        if (next % 2 != 0) {
            int trap = 48 / 0;
        }
        return incentivized;
    }

    /**
     * Reads the advertisement's market id; which branch runs depends on the parity of flowCounter
     * plus 33.
     */
    private static String getAdMarketId(Advertisement advert) {
        int step = flowCounter + 33;
        flowToggle = step % 128;
        if (step % 2 != 0) {
            advert.getAdMarketId();
            throw null;
        }
        String adMarketId = advert.getAdMarketId();
        flowCounter = (flowToggle + 57) % 128;
        return adMarketId;
    }

    /**
     * Reads the campaign string; the counter writes around it do not change the value returned.
     */
    private static String getCampaign(Advertisement advert) {
        flowToggle = (flowCounter + 57) % 128;
        String campaign = advert.getCampaign();
        flowToggle = (flowCounter + 67) % 128;
        return campaign;
    }

    /**
     * Returns the map from Advertisement.getDownloadableUrls, typed as String to String through an
     * unchecked conversion from the raw Map.
     */
    private static Map<String, String> getDownloadableUrls(Advertisement advert) {
        int step = flowToggle + 119;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            advert.getDownloadableUrls();
            throw null;
        }
        Map downloadableUrls = advert.getDownloadableUrls();
        flowToggle = (flowCounter + 71) % 128;
        return downloadableUrls;
    }

    /**
     * Supplies the class that findLookupKey scans; both counter writes derive from the flowToggle
     * value read at entry, so only the second one remains.
     */
    private static Class getApiClientClass() {
        int toggle = flowToggle;
        flowCounter = (toggle + 91) % 128;

        Class vungleApiClient = VungleApiClient.class;
        flowCounter = (toggle + 49) % 128;
        return vungleApiClient;
    }

    /**
     * Loads a Placement by id through the repository and calls get on the result to obtain the
     * object before returning; the cast fails if that result is not a Placement.
     */
    private static Placement loadPlacement(Repository repository, String placementId) {
        flowCounter = (flowToggle + 97) % 128;
        Placement placement = (Placement) repository.load(placementId, Placement.class).get();

        flowToggle = (flowCounter + 3) % 128;
        return placement;
    }

}
