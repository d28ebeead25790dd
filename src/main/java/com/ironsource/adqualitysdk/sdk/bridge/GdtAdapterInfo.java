package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.Gravity;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * A {@link AdapterProvider} instance with Tencent as the adapter.
 */
public final class GdtAdapterInfo extends AdapterProvider {

    // Opaque control-flow counters.
    private static int flowCounter = 1;
    private static int flowIndex;

    // Key parts of the string cipher.
    private static char keyPartThree = '\u57cc';
    private static char keyPartTwo = '\ue1a6';
    private static char keyPartOne = '\u8d21';
    private static char keyPartFour = '\u9a75';

    @Override
    public final String getAdapterName() {
        flowCounter = (flowIndex + 47) % 128;
        String s = decode("", Gravity.getAbsoluteGravity(0, 0) + 31).intern();
        flowCounter = (flowIndex + 21) % 128;
        return s;
    }

    @Override
    public final Class getSdkClass() {
        int i3 = flowIndex = (flowCounter + 65) % 128;
        Class<GDTAdSdk> c = GDTAdSdk.class;
        int i5 = i3 + 53;
        flowCounter = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 63 / 0;
        }
        return c;
    }

    @Override
    public final Policy getAdapterFactory() {
        NamedAdapterFactory factory = new NamedAdapterFactory(getSdkName());
        int i2 = flowIndex + 79;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 27 / 0;
        }
        return factory;
    }

    @Override
    public final String getSdkName() {
        flowCounter = (flowIndex + 35) % 128;
        String s = decode("", TextUtils.indexOf("", '0', 0, 0) + 8).intern();
        int i4 = flowIndex + 71;
        flowCounter = i4 % 128;
        if (i4 % 2 == 0) {
            ((GdtAdapterInfo) null).superHashCode();
            throw null;
        }
        return s;
    }

    // Decodes an obfuscated string with a 16-round TEA-style block cipher.
    private static String decode(String str, int length) {
        char[] charArray = str == null ? null : str.toCharArray();
        String result;
        synchronized (BlockDecodeState.lock) {
            char[] cArr = new char[charArray.length];
            BlockDecodeState.position = 0;
            char[] cArr2 = new char[2];
            while (BlockDecodeState.position < charArray.length) {
                cArr2[0] = charArray[BlockDecodeState.position];
                cArr2[1] = charArray[BlockDecodeState.position + 1];
                int i6 = 58224;
                for (int i7 = 0; i7 < 16; i7++) {
                    char c = cArr2[1];
                    char c1 = cArr2[0];
                    char c2 = (char) (c - (c1 + i6 ^ (c1 << 4) + keyPartOne ^ (c1 >>> 5) + keyPartTwo));
                    cArr2[1] = c2;
                    int i3 = c2 + i6 ^ (c2 << 4) + keyPartThree;
                    cArr2[0] = (char) (c1 - ((c2 >>> 5) + keyPartFour ^ i3));
                    i6 -= 40503;
                }
                cArr[BlockDecodeState.position] = cArr2[0];
                cArr[BlockDecodeState.position + 1] = cArr2[1];
                BlockDecodeState.position += 2;
            }
            result = new String(cArr, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
