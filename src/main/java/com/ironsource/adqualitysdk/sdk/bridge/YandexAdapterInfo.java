/*
 * Describes the Yandex Mobile Ads SDK to its AdapterProvider base. getSdkClass returns MobileAds,
 * and getAdapterFactory builds a YandexAdapter from getSdkName. Both names are read out of the
 * shared cipherChars table by decode. Each name is a slice of that table, chosen by an offset and
 * a length and unmasked with a position-keyed XOR plus a per-call key char.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.yandex.mobile.ads.common.MobileAds;

/**
 * A {@link AdapterProvider} instance with Yandex as the adapter.
 */
public final class YandexAdapterInfo extends AdapterProvider {

    // Opaque control-flow counters.
    private static int flowIndex;
    private static int flowCounter = 1;

    // Encoded characters and key of the string cipher.
    private static char[] cipherChars = {};
    /**
     * Multiplied by each char's position inside the slice, so the mask changes from char to char.
     * The product is truncated to 16 bits when the result is cast to char.
     */
    private static long cipherKey = 5468835185562950907L;

    @Override
    public final String getAdapterName() {
        flowIndex = (flowCounter + 97) % 128;
        float complexToFloat = TypedValue.complexToFloat(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // Reads a slice of cipherChars starting at the given offset. getAdapterName and getSdkName
        // index the same table with different offsets, so changing the table affects both names.
        String adapterName = decode((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39,
                -1 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
        flowCounter = (flowIndex + 55) % 128;
        return adapterName;
    }

    @Override
    public final Class getSdkClass() {
        int counter = flowCounter = (flowIndex + 19) % 128;
        Class<MobileAds> sdkClass = MobileAds.class;
        int step = counter + 119;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return sdkClass;
    }

    @Override
    public final Policy getAdapterFactory() {
        // The adapter is built from the decoded SDK name, so it depends on getSdkName's slice of
        // cipherChars.
        YandexAdapter adapter = new YandexAdapter(getSdkName());
        flowCounter = (flowIndex + 11) % 128;
        return adapter;
    }

    @Override
    public final String getSdkName() {
        int step = flowCounter + 11;
        flowIndex = step % 128;
        char key;
        int length;
        int offset;
        if (step % 2 != 0) {
            key = (char) (62608 << ImageFormat.getBitsPerPixel(1));
            length = 100 >>> ViewConfiguration.getTapTimeout() + 10;
            offset = 114 << TextUtils.getOffsetAfter("", 0);
        } else {
            key = (char) (62608 - ImageFormat.getBitsPerPixel(0));
            length = 6 - (ViewConfiguration.getTapTimeout() >> 16);
            offset = TextUtils.getOffsetAfter("", 0) + 38;
        }
        // The key, length and offset come from one of two computations, picked by the counter's
        // parity before decode.
        return decode(key, length, offset).intern();
    }

    // Decodes an obfuscated string from the encoded characters with a position-keyed XOR.
    private static String decode(char key, int length, int offset) {
        String result;
        // DecodeCursor.index is a shared static, so the whole loop holds DecodeCursor.lock.
        synchronized (DecodeCursor.lock) {
            char[] decoded = new char[length];
            DecodeCursor.index = 0;
            while (DecodeCursor.index < length) {
                // offset + length must not exceed cipherChars.length, or the read throws
                // ArrayIndexOutOfBoundsException. With offset 38 and length 6, entries 38 to 43
                // are read and XORed with index * cipherKey and then the key.
                decoded[DecodeCursor.index] = (char) (cipherChars[DecodeCursor.index + offset] ^ DecodeCursor.index * cipherKey ^ key);
                DecodeCursor.index++;
            }
            result = new String(decoded);
        }
        return result;
    }
}
