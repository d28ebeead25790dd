/*
 * Turns an ISAdQualitySegment into a JSONObject and hands it to an EventSender under an event name
 * that decode produces. buildData starts from the segment's custom data map and adds each standard
 * field only when that field holds a set value. send then passes that object and the event name to
 * the sender in one call. decode rebuilds the names from the static table, using an optional mask,
 * a rotation, an optional reversal and a subtraction, in that order.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentReporter {

    /**
     * Updated by send and buildData, and the modulo keeps each below 128.
     */
    private static int opCount;
    private static int opIndex = 1;
    private static char[] table = {};

    /**
     * Receives every payload built here, and is fixed at construction.
     */
    private final EventSender sender;

    public SegmentReporter(EventSender sender){
        this.sender = sender;
    }

    public final void send(ISAdQualitySegment segment) throws UnsupportedEncodingException {
        opIndex = (opCount + 115) % 128;
        // The payload is built before the sender is called. Any UnsupportedEncodingException from
        // decode reaches the caller, and nothing is sent in that case.
        this.sender.send(decode("", true, new int[]{}).intern(), buildData(segment));
        opIndex = (opCount + 55) % 128;
    }

    /**
     * Sentinel rules: -1 marks an unset age, level or purchase total, and 0 marks an unset
     * creation date. Null or empty marks an unset name or gender, and null marks an unset paying
     * value. Any unset field is left out of the JSON.
     */
    private static JSONObject buildData(ISAdQualitySegment segment) throws UnsupportedEncodingException {
        JSONObject customJson = new JSONObject(segment.getCustomData());
        try {
            if (!TextUtils.isEmpty(segment.getName())) {
                customJson.put(decode("", true, new int[]{}).intern(), segment.getName());
            }
            if (segment.getAge() != -1) {
                customJson.put(decode("", true, new int[]{}).intern(), segment.getAge());
            }
            if (!TextUtils.isEmpty(segment.getGender())) {
                customJson.put(decode("", true, new int[]{}).intern(), segment.getGender());
            }
            if (segment.getLevel() != -1) {
                customJson.put(decode("", false, new int[]{}).intern(), segment.getLevel());
            }
            if (segment.getIsPaying() != null) {
                opIndex = (opCount + 3) % 128;
                // Only the presence of the paying holder is tested above. The value stored is
                // whatever its get() returns.
                customJson.put(decode("", true, new int[]{}).intern(), segment.getIsPaying().get());
                opIndex = (opCount + 47) % 128;
            }
            if (segment.getInAppPurchasesTotal() != -1) {
                customJson.put(decode(null, true, new int[]{}).intern(), segment.getInAppPurchasesTotal());
            }
            if (segment.getUserCreationDate() != 0) {
                customJson.put(decode("", false, new int[]{}).intern(), segment.getUserCreationDate());
            }
        } catch (JSONException ex) {
        }
        // A JSONException from any put is swallowed, so fields already added stay and the
        // remaining ones are skipped.
        return customJson;
    }

    // Decodes an obfuscated string constant from the character table.
    private static String decode(String mask, boolean reverse, int[] params) throws UnsupportedEncodingException {
        char[] result;
        byte[] maskBytes;
        if (mask != null) {
            maskBytes = mask.getBytes("");
        } else {
            maskBytes = null;
        }
        synchronized (MaskDecoderState.lock) {
            // params supplies, in order, the start offset in table, the output length, a value
            // subtracted from each char and a left rotation count. It needs at least four entries.
            int start = params[0];
            int length = params[1];
            int subtrahend = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            if (maskBytes != null) {
                char[] unmasked = new char[length];
                MaskDecoderState.index = 0;
                char previous = 0;
                while (MaskDecoderState.index < length) {
                    // With a mask, each char is doubled, plus one where the mask byte is 1, minus
                    // the previously decoded char. For example, a stored 50 with mask byte 1 after
                    // a previous 30 gives 2*50+1-30 = 71. The mask needs at least length bytes.
                    if (maskBytes[MaskDecoderState.index] == 1) {
                        unmasked[MaskDecoderState.index] = (char) (((chars[MaskDecoderState.index] << 1) + 1) - previous);
                    } else {
                        unmasked[MaskDecoderState.index] = (char) ((chars[MaskDecoderState.index] << 1) - previous);
                    }
                    previous = unmasked[MaskDecoderState.index];
                    MaskDecoderState.index++;
                }
                chars = unmasked;
            }
            // Left rotation by rotation places. For example, with length 4 and rotation 1, "wxyz"
            // becomes "xyzw".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                MaskDecoderState.index = 0;
                while (MaskDecoderState.index < length) {
                    reversed[MaskDecoderState.index] = chars[(length - MaskDecoderState.index) - 1];
                    MaskDecoderState.index += 1;
                }
                chars = reversed;
            }
            // The subtraction runs last, after any unmasking, rotation and reversal, so the order
            // of these steps matters.
            if (subtrahend > 0) {
                MaskDecoderState.index = 0;
                while (MaskDecoderState.index < length) {
                    chars[MaskDecoderState.index] = (char) (chars[MaskDecoderState.index] - params[2]);
                    MaskDecoderState.index++;
                }
            }
            result = chars;
        }
        return new String(result);
    }

}
