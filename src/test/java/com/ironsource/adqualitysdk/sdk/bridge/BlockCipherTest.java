/*
 * Checks that BlockCipher.cryptBlock, run for 16 rounds with 18 round keys and four 256-entry
 * tables, changes a two-word block, gives it back when run with the decrypt flag, and leaves the
 * round-key array as it was.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class BlockCipherTest {

    @Test
    public void decryptingGivesTheBlockBackAndLeavesTheRoundKeys() {
        // The fixed seed 7 gives the same keys and tables on every run.
        Random random = new Random(7);
        int[] roundKeys = random.ints(18).toArray();
        int[][] sbox = new int[4][];
        for (int i = 0; i < 4; i++) {
            sbox[i] = random.ints(256).toArray();
        }
        int[] givenKeys = roundKeys.clone();
        int[] block = { 0x01234567, 0x89abcdef };

        int[] encrypted = new int[2];
        BlockCipher.cryptBlock(block[0], block[1], true, 16, roundKeys, sbox, encrypted);
        assertFalse(Arrays.equals(block, encrypted));

        int[] decrypted = new int[2];
        BlockCipher.cryptBlock(encrypted[0], encrypted[1], false, 16, roundKeys, sbox, decrypted);
        assertArrayEquals(block, decrypted);
        assertArrayEquals(givenKeys, roundKeys);
    }
}
