/*
 * Runs a loop with the shape of a C-style for statement: first is the initializer, second the
 * condition, fallback the step run after each pass, and last the body. The body's JsonResult
 * controls the loop, where a break result ends it and a return result is passed straight back to
 * the caller. toString rebuilds a text form by interleaving the parts with separator strings from
 * decodeString. decodeString holds BlockCipher.lock while it works in BlockCipher's static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;

public final class FallbackRequestHandler extends RequestHandler {

    /**
     * Round keys for decodeString; the cipher reads entries 0 to 17, and each call works on a
     * clone, so this array is never reordered.
     */
    private static int[] roundKeys = {};

    private Expression first;
    private Expression second;
    private Expression fallback;
    private RequestHandler last;

    public FallbackRequestHandler(Expression first, Expression second, Expression fallback, RequestHandler last) {
        this.first = first;
        this.second = second;
        this.fallback = fallback;
        this.last = last;
    }

    @Override
    public JsonResult process(ReplyChannel channel, Context2 context) {
        executeStep(first, channel, context);
        // The condition is re-evaluated before each pass, and second and last must be non-null
        // because they are called without a check.
        while (second.resolve(channel, context).isTruthy()) {
            JsonResult fallbackResult = last.process(channel, context);
            if (fallbackResult.isBreak()) {
                break;
            } else if (fallbackResult.isReturn()) {
                return fallbackResult;
            }
            // The step runs only after a body pass that neither broke nor returned.
            executeStep(fallback, channel, context);
        }

        // The body's own results are discarded, so a loop that ends by condition or break always
        // yields an empty JsonResult.
        return new JsonResult(null);
    }

    private static JsonResult executeStep(Expression step, ReplyChannel channel, Context2 context) {
        // A missing initializer or step counts as a no-op, producing an empty JsonResult.
        return step != null ? step.resolve(channel, context) : new JsonResult(null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(decodeString(new int[]{}, 53 - AndroidCharacter.getMirror('0')).intern());
        // first and fallback are left out when null, while second and last are appended even when
        // null.
        if (first != null)
            sb.append(first);

        sb.append(decodeString(new int[]{}, Color.rgb(0, 0, 0) + 16777218).intern());

        sb.append(second);

        sb.append(decodeString(new int[]{}, 2 - TextUtils.indexOf("", "")).intern());
        if (fallback != null)
            sb.append(fallback);

        sb.append(decodeString(new int[]{}, 1 - TextUtils.lastIndexOf("", '0', 0, 0)).intern()).append(last);

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FallbackRequestHandler that = (FallbackRequestHandler) o;

        if (first != null ? !first.equals(that.first) : that.first != null) {
            return false;
        }
        if (second != null ? !second.equals(that.second) : that.second != null) {
            return false;
        }
        if (fallback != null ? !fallback.equals(that.fallback) : that.fallback != null) {
            return false;
        }
        return last != null ? last.equals(that.last) : that.last == null;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (fallback != null ? fallback.hashCode() : 0);
        result = 31 * result + (last != null ? last.hashCode() : 0);
        return result;
    }

    // Decodes an obfuscated string constant with a 16-round block cipher.
    private static String decodeString(int[] data, int length) {
        String result;
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            // Each int carries two chars, so every pair of ints decodes to four output chars; data
            // must have an even length or the read of index + 1 fails.
            char[] chars = new char[data.length << 1];
            int[] keys = roundKeys.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < data.length) {
                block[0] = (char) (data[BlockCipher.index] >> 16);
                block[1] = (char) data[BlockCipher.index];
                block[2] = (char) (data[BlockCipher.index + 1] >> 16);
                block[3] = (char) data[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                // reverseKey is called before and after each block, so the key order is flipped
                // for decryption and then restored for the next block.
                BlockCipher.reverseKey(keys);
                for (int round = 0; round < 16; round++) {
                    // Feistel round: the left half is mixed with a round key, the mix result is
                    // folded into the right half, and the halves swap.
                    BlockCipher.right = BlockCipher.mix(BlockCipher.left ^= keys[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // Undoes the last round's swap, then applies the final two keys to the halves
                // before they are split back into chars.
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = swap ^ keys[16];
                BlockCipher.left ^= keys[17];
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.reverseKey(keys);
                chars[BlockCipher.index << 1] = block[0];
                chars[(BlockCipher.index << 1) + 1] = block[1];
                chars[(BlockCipher.index << 1) + 2] = block[2];
                chars[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            // Only the first length chars are kept, which drops any padding in the last block.
            result = new String(chars, 0, length);
        }
        return result;
    }
}
