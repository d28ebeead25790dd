/*
 * Supplies the Amazon entry for the bridge: a name and a version produced by decodeString, the
 * DTBAdRequest class as the adapter class, and a new AmazonAdapter built from the current version
 * on each createAdapter call.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import com.amazon.device.ads.DTBAdRequest;

public final class AmazonProvider extends AdapterProvider {
    @Override
    public String getName() {
        return decodeString("", -TextUtils.indexOf("", '0')).intern();
    }

    @Override
    public Class getAdapterClass() {
        return DTBAdRequest.class;
    }

    @Override
    public AdapterBase createAdapter() {
        return new AmazonAdapter(getVersion());
    }

    @Override
    public String getVersion() {
        return decodeString("", TextUtils.indexOf("", "", 0) + 1).intern();
    }

    /**
     * Serves as both the key handed to StringCipher.transform and the multiplier in the
     * per-character XOR step.
     */
    private static long cipherKey = -902917301098665799L;

    // Decodes an obfuscated string constant; the first four chars only seed the XOR.
    private static String decodeString(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // StringCipher.index and StringCipher.temp are shared static fields, so the whole decode
        // must run under StringCipher.lock.
        synchronized (StringCipher.lock) {
            char[] decoded = StringCipher.transform(cipherKey, chars, seed);

            for (StringCipher.index = 4; StringCipher.index < decoded.length; StringCipher.index++) {
                StringCipher.temp = StringCipher.index - 4;
                // Each output character is XORed with one of the four leading characters in
                // rotation and with its zero-based output position times cipherKey, truncated to a
                // char; for example, index 6 uses decoded[2] and position 2.
                decoded[StringCipher.index] = (char) (decoded[StringCipher.index] ^ decoded[StringCipher.index % 4] ^ StringCipher.temp * cipherKey);
            }

            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

}
