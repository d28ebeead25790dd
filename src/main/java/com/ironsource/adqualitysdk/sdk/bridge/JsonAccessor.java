/*
 * Reads values from the JSON object that the JsonConfig base class supplies through getJson().
 * getString and getObject each look up a fixed key, which decode rebuilds on every call. getValue
 * reads any key from the nested object that getObject returns. Every public method also updates
 * the two static counters opCount and opIndex, and the modulo keeps both in the range 0 to 127.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;

import org.json.JSONObject;

public final class JsonAccessor extends JsonConfig {

    /**
     * optString returns an empty string instead of null when the key is absent. When opIndex plus
     * 101 is even, the method throws instead of returning.
     */
    public final String getString() {
        opCount = (opIndex + 101) % 128;
        String optString = getJson().optString(decode(true, TextUtils.indexOf("", "") + 3, "", 1 - TextUtils.indexOf("", '0'), 253 - AndroidCharacter.getMirror('0')).intern());
        int step = opIndex + 101;

        opCount = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return optString;
    }

    /**
     * Returns null both when the nested object is missing and when it lacks the given path, so the
     * result alone can't tell these two cases apart.
     */
    public final Object getValue(String path) {
        opIndex = (opCount + 29) % 128;
        JSONObject obj = getObject();
        if (obj == null) {
            opCount = (opIndex + 83) % 128;
            return null;
        }
        return obj.opt(path);
    }

    public final JSONObject getObject() {
        opCount = (opIndex + 99) % 128;

        // optJSONObject yields null when the key is missing or maps to a value that isn't an
        // object, and getValue relies on that null.
        JSONObject result = getJson().optJSONObject(decode(false, 5 - TextUtils.indexOf("", '0'), "", Color.green(0) + 2, AndroidCharacter.getMirror('0') + 156).intern());

        opIndex = (opCount + 1) % 128;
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
        // The loop counters live in the shared ShiftDecoderState fields, so the whole decode runs
        // while holding its lock.
        synchronized (ShiftDecoderState.lock) {
            ShiftDecoderState.index = 0;
            char[] chars = new char[length];
            // Each output char is the source char plus shift, minus charShift. Length must not
            // exceed the source length, or indexing the source fails.
            while (ShiftDecoderState.index < length) {
                ShiftDecoderState.current = sourceChars[ShiftDecoderState.index];
                chars[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + shift);
                chars[ShiftDecoderState.index] = (char) (chars[ShiftDecoderState.index] - charShift);
                ShiftDecoderState.index++;
            }
            // Rotates the chars left by rotation places, and rotation must not exceed length. For
            // example, with length 5 and rotation 2, "abcde" becomes "cdeab".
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

    /**
     * Subtracted from every decoded char after the per-call shift is added.
     */
    private static int charShift = 94;
    private static int opCount = 1;
    private static int opIndex = 0;
}
