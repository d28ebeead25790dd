/*
 * Transforms one 64-bit block, held as two int halves, through a Feistel network whose round
 * function adds and XORs four S-box entries picked by the bytes of the keyed left half.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class BlockCipher {

    // Runs a Feistel network over the two halves; round keys are reversed while processing when mode is false.
    public static void cryptBlock(int state0, int state1, boolean mode, int rounds, int[] roundKeys, int[][] sbox, int[] result) {
        if (!mode) {
            reverseArray(roundKeys);
        }
        // Each round XORs the left half with the next key, feeds that through the round function
        // into the right half, and swaps the halves.
        for (int i = 0; i < rounds; i++) {
            int left = state0;
            int roundKey = roundKeys[i];
            int temp = left ^ roundKey;
            state0 = state1 ^ ((sbox[0][temp >>> 24] + sbox[1][(temp >>> 16) & 255]) ^ sbox[2][(temp >>> 8) & 255]) + sbox[3][temp & 255];
            state1 = temp;
        }
        int finalLeft = state0 ^ roundKeys[roundKeys.length - 2];
        int finalRight = state1 ^ roundKeys[roundKeys.length - 1];
        // Reversing again restores the caller's key order, because the shared array was reversed
        // in place.
        if (!mode) {
            reverseArray(roundKeys);
        }
        result[0] = finalRight;
        result[1] = finalLeft;
    }

    private static void reverseArray(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[(array.length - i) - 1];
            array[(array.length - i) - 1] = temp;
        }
    }
}
