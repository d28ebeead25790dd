/*
 * Describes the Tencent GDT SDK to its AdapterProvider base. getSdkClass returns GDTAdSdk, and
 * getAdapterFactory builds a NamedAdapterFactory from the name that getSdkName returns.
 * getAdapterName and getSdkName both get their text from decode, a pair-wise block decoder that
 * works under a shared static lock. The static counters are advanced modulo 128 on each call.
 */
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
        String adapterName = decode("", Gravity.getAbsoluteGravity(0, 0) + 31).intern();
        flowCounter = (flowIndex + 21) % 128;
        return adapterName;
    }

    @Override
    public final Class getSdkClass() {
        int index = flowIndex = (flowCounter + 65) % 128;
        Class<GDTAdSdk> sdkClass = GDTAdSdk.class;
        int step = index + 53;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 63 / 0;
        }
        return sdkClass;
    }

    @Override
    public final Policy getAdapterFactory() {
        // The factory takes the decoded SDK name from getSdkName, so building it runs decode and
        // takes its lock.
        NamedAdapterFactory factory = new NamedAdapterFactory(getSdkName());
        int step = flowIndex + 79;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 27 / 0;
        }
        return factory;
    }

    @Override
    public final String getSdkName() {
        flowCounter = (flowIndex + 35) % 128;
        String sdkName = decode("", TextUtils.indexOf("", '0', 0, 0) + 8).intern();
        int step = flowIndex + 71;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            ((GdtAdapterInfo) null).superHashCode();
            throw null;
        }
        return sdkName;
    }

    // Decodes an obfuscated string with a 16-round TEA-style block cipher.
    private static String decode(String encoded, int length) {
        char[] data = encoded == null ? null : encoded.toCharArray();
        String result;
        // The cursor BlockDecodeState.position is a shared static, so every decode holds
        // BlockDecodeState.lock; two unlocked calls would advance each other's cursor.
        synchronized (BlockDecodeState.lock) {
            char[] decoded = new char[data.length];
            BlockDecodeState.position = 0;
            char[] pair = new char[2];
            // Input is read two chars at a time, so its length must be even. An odd length reads
            // past the end at position + 1 and throws ArrayIndexOutOfBoundsException.
            while (BlockDecodeState.position < data.length) {
                pair[0] = data[BlockDecodeState.position];
                pair[1] = data[BlockDecodeState.position + 1];
                // sum starts at 58224 and drops by 40503 each round, going 58224, 17721, -22782
                // and so on. It is an int and is never wrapped, while each half is truncated back
                // to a char.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char right = pair[1];
                    char left = pair[0];
                    // Undoes one round: the right half is reduced by a mix of the left half
                    // shifted left 4 and right 5, the running sum and two key chars. The left half
                    // is then reduced using the new right half.
                    char newRight = (char) (right - (left + sum ^ (left << 4) + keyPartOne ^ (left >>> 5) + keyPartTwo));
                    pair[1] = newRight;
                    int mix = newRight + sum ^ (newRight << 4) + keyPartThree;
                    pair[0] = (char) (left - ((newRight >>> 5) + keyPartFour ^ mix));
                    sum -= 40503;
                }
                decoded[BlockDecodeState.position] = pair[0];
                decoded[BlockDecodeState.position + 1] = pair[1];
                BlockDecodeState.position += 2;
            }
            // Only the first length decoded chars are kept, so length must not exceed the input
            // length.
            result = new String(decoded, 0, length);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
