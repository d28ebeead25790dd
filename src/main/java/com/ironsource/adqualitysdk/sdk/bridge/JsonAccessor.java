package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;

import org.json.JSONObject;

public final class JsonAccessor extends JsonConfig {

    public final String getString() {

        int i = opIndex + 101;
        opCount = i % 128;
        if (i % 2 != 0) {
        }
        String optString = getJson().optString(decode(true, TextUtils.indexOf("", "") + 3, "", 1 - TextUtils.indexOf("", '0'), 253 - AndroidCharacter.getMirror('0')).intern());
        int i2 = opIndex + 101;

        opCount = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return optString;
    }

    public final Object getValue(String path) {
        int i = 2;
        int i2 = i % i;

        int i3 = opCount + 29;
        opIndex = i3 % 128;
        if (i3 % i != 0) {
        }
        JSONObject obj = getObject();
        if (obj == null) {

            int i4 = opIndex + 83;
            opCount = i4 % 128;
            if (i4 % i != 0) {
            }
            return null;
        }
        return obj.opt(path);
    }

    public final JSONObject getObject() {

        int i = opIndex + 99;
        opCount = i % 128;
        if (i % 2 == 0) {
        }

        JSONObject result = getJson().optJSONObject(decode(false, 5 - TextUtils.indexOf("", '0'), "", Color.green(0) + 2, AndroidCharacter.getMirror('0') + 156).intern());

        int i4 = opCount + 1;

        opIndex = i4 % 128;
        if (i4 % 2 != 0) {
        }
        return result;
    }

    // Decodes an obfuscated string constant by shifting, rotating and optionally reversing it.
    private static String decode(boolean reverse, int length, String source, int rotation, int shift) {

        char[] sourceChars;
        if (source != null) {
            sourceChars = source.toCharArray();
        } else {
            sourceChars = null;
        }
        synchronized (ShiftDecoderState.lock) {
            ShiftDecoderState.index = 0;
            char[] chars = new char[length];
            while (ShiftDecoderState.index < length) {
                ShiftDecoderState.current = sourceChars[ShiftDecoderState.index];
                chars[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + shift);
                chars[ShiftDecoderState.index] = (char) (chars[ShiftDecoderState.index] - charShift);
                ShiftDecoderState.index++;
            }
            if (rotation > 0) {
                ShiftDecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation);
                System.arraycopy(copy, ShiftDecoderState.rotation, chars, 0, length - ShiftDecoderState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftDecoderState.index = 0;
                while (ShiftDecoderState.index < length) {
                    reversed[ShiftDecoderState.index] = chars[(length - ShiftDecoderState.index) - 1];
                    ShiftDecoderState.index += 1;
                }
                chars = reversed;
            }
            return new String(chars);
        }
    }

    private static int charShift = 94;
    private static int opCount = 1;
    private static int opIndex = 0;
}
