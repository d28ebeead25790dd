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
    private static long cipherKey = 5468835185562950907L;

    @Override
    public final String getAdapterName() {
        flowIndex = (flowCounter + 97) % 128;
        float complexToFloat = TypedValue.complexToFloat(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        String s = decode((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39,
                -1 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
        flowCounter = (flowIndex + 55) % 128;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i3 = flowCounter = (flowIndex + 19) % 128;
        Class<MobileAds> c = MobileAds.class;
        int i5 = i3 + 119;
        flowIndex = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return c;
    }

    @Override
    public final Policy getAdapterFactory() {
        YandexAdapter adapter = new YandexAdapter(getSdkName());
        flowCounter = (flowIndex + 11) % 128;
        return adapter;
    }

    @Override
    public final String getSdkName() {
        int i2 = flowCounter + 11;
        flowIndex = i2 % 128;
        char c;
        int length;
        int offset;
        if (i2 % 2 != 0) {
            c = (char) (62608 << ImageFormat.getBitsPerPixel(1));
            length = 100 >>> ViewConfiguration.getTapTimeout() + 10;
            offset = 114 << TextUtils.getOffsetAfter("", 0);
        } else {
            c = (char) (62608 - ImageFormat.getBitsPerPixel(0));
            length = 6 - (ViewConfiguration.getTapTimeout() >> 16);
            offset = TextUtils.getOffsetAfter("", 0) + 38;
        }
        return decode(c, length, offset).intern();
    }

    // Decodes an obfuscated string from the encoded characters with a position-keyed XOR.
    private static String decode(char c2, int i, int i2) {
        String result;
        synchronized (DecodeCursor.lock) {
            char[] cArr = new char[i];
            DecodeCursor.index = 0;
            while (DecodeCursor.index < i) {
                cArr[DecodeCursor.index] = (char) (cipherChars[DecodeCursor.index + i2] ^ DecodeCursor.index * cipherKey ^ c2);
                DecodeCursor.index++;
            }
            result = new String(cArr);
        }
        return result;
    }
}
