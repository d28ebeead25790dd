/*
 * Supplies the AdMob entry for the bridge: a display name, a version string, the MobileAds class
 * as the adapter class, and a factory for the adapter object. The name, the version and the class
 * name probed by isClassPresent are all built by decodeString from static tables, using arguments
 * computed from platform calls. decodeString keeps its working values in shared static fields of
 * DecodeState2, so every call holds DecodeState2.lock for the whole decode. createAdapter reads
 * getVersion each time it runs and picks the wrapper or the plain adapter from isClassPresent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.ads.MobileAds;

public final class AdMobProvider extends AdapterProvider {
    @Override
    public String getName() {
        return decodeString(View.resolveSize(0, 0) - 1474062269,
                (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 28),
                457032682 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                -31 - AndroidCharacter.getMirror('0')).intern();
    }

    @Override
    public Class getAdapterClass() {
        return MobileAds.class;
    }

    @Override
    public AdapterBase createAdapter() {
        // The wrapper is chosen whenever isClassPresent returns true, which includes the case
        // where Prode is active and no lookup happened; the plain AdMobAdapter is built only when
        // the lookup threw.
        if (isClassPresent())
            return new AdMobAdapter.AdMobAdapterWrapper(getVersion());
        return new AdMobAdapter(getVersion());
    }

    private static boolean isClassPresent() {
        try {
            // The class lookup only runs when Prode is not active.
            if (!Prode.isActive()) {
                Class.forName(decodeString(View.resolveSize(0, 0) - 1474062269, (short) -TextUtils.indexOf("", '0', 0),
                        457032717 - TextUtils.indexOf("", "", 0, 0),
                        (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) - 77).intern());
                return true;
            }
        } catch (Throwable ex) {
            return false;
        }
        return true;
    }

    @Override
    public String getVersion() {
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        return decodeString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1474062272,
                (short) ((ViewConfiguration.getTouchSlop() >> 8) - 111),
                457032754 - (ViewConfiguration.getScrollBarSize() >> 8),
                (byte) (-1 - android.os.Process.getGidForName("")),
                -111 - TextUtils.indexOf("", '0')).intern();
    }

    /**
     * charBase is added to the caller's base to form the first character, lengthOffset is added to
     * the caller's length to form the character count, and indexOffset moves the caller's start
     * into a table index.
     */
    private static int charBase = 1474062368;
    private static int lengthOffset = 115;
    private static short[] shortData;
    private static int indexOffset = -457032682;
    private static byte[] byteData = {};

    // Decodes an obfuscated string constant from the encoded data tables.
    private static String decodeString(int base, short shift, int start, byte key, int length) {
        String result;
        // The lock is needed because position, key, current, previous and counter are static
        // fields that concurrent decodes would otherwise overwrite mid-string.
        synchronized (DecodeState2.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = lengthOffset;
            // Example: a length argument of -116 plus the offset of 115 gives -1, which switches
            // to reading the count from the table entry at start + indexOffset.
            int count = length + offset;
            int lengthFromData = 0;
            if (count == -1) {
                lengthFromData = 1;
            }
            // A count of -1 means the real length is stored in the data table.
            if (lengthFromData != 0) {
                byte[] bytes = byteData;
                if (bytes != null) {
                    // The byte table takes precedence whenever it is non-null; the short table is
                    // read only when byteData is null.
                    count = (byte) (bytes[indexOffset + start] + offset);
                } else {
                    count = (short) (shortData[indexOffset + start] + offset);
                }
            }
            // A count of zero or less skips decoding entirely and yields an empty string.
            if (count > 0) {
                // The table is walked backwards, starting at the last entry belonging to this
                // string; when the count came from the table, the extra 1 skips that count entry.
                DecodeState2.position = start + count - 2 + indexOffset + lengthFromData;
                DecodeState2.key = key;
                DecodeState2.current = (char) (base + charBase);
                builder.append(DecodeState2.current);
                DecodeState2.previous = DecodeState2.current;
                DecodeState2.counter = 1;
                while (DecodeState2.counter < count) {
                    byte[] bytes = byteData;
                    if (bytes != null) {
                        byte value = bytes[DecodeState2.position--];
                        // Each character after the first is the previous character plus the
                        // shifted table value XOR the key, so one wrong entry shifts every later
                        // character.
                        DecodeState2.current = (char) (DecodeState2.previous + ((byte) (value + shift) ^ DecodeState2.key));
                    } else {
                        short value = shortData[DecodeState2.position--];
                        DecodeState2.current = (char) (DecodeState2.previous + ((short) (value + shift) ^ DecodeState2.key));
                    }
                    builder.append(DecodeState2.current);
                    DecodeState2.previous = DecodeState2.current;
                    DecodeState2.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
