/*
 * Builds the class's public string constants once, when the class is first loaded. The static
 * initializer fills the offsets and tables through initTables, then decodes each constant with one
 * of two routines and interns the result. decryptString rebuilds text as a running sum of
 * key-mixed table entries read backward. transformChars copies a slice of the char table and
 * applies up to four reversible steps. Both routines keep their working state in static fields of
 * a shared holder and lock that holder's monitor, so concurrent decodes cannot interleave position
 * or index updates.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class StringDecoder {

    /**
     * Added to every start index passed to decryptString, so calls can pass large negative starts
     * that land on small table indices.
     */
    private static int tableOffset;
    /**
     * Added to the requested length in decryptString; a sum of -1 means the real length must be
     * read from the table.
     */
    private static int keyShift;
    /**
     * Added to charBase to give the first character of a decryptString result.
     */
    private static int baseCode;
    private static int stateCounter;
    private static int counterSeed;
    /**
     * When non-null, decryptString reads bytes from here; otherwise it falls back to shortTable
     * with the same indices.
     */
    private static byte[] byteTable;
    /**
     * Source slice for transformChars, addressed by params[0] and params[1].
     */
    private static char[] charTable;
    private static short[] shortTable;

    /**
     * Each of these is assigned exactly once in the static initializer and interned, so it is the
     * same instance as any other interned string with equal content.
     */
    public static String decodedString01;
    public static String decodedString02;
    public static String decodedString03;
    public static String decodedString04;
    public static String decodedString05;
    public static String decodedString06;
    public static String decodedString07;
    public static String decodedString08;
    public static String decodedString09;
    public static String decodedString10;
    public static String decodedString11;
    public static String decodedString12;
    public static String decodedString13;
    public static String decodedString14;
    public static String decodedString15;
    public static String decodedString16;
    public static String decodedString17;
    public static String decodedString18;
    public static String decodedString19;
    public static String decodedString20;
    public static String decodedString21;
    public static String decodedString22;
    public static String decodedString23;
    public static String decodedString24;
    public static String decodedString25;
    public static String decodedString26;
    public static String decodedString27;
    public static String decodedString28;
    public static String decodedString29;
    public static String decodedString30;
    public static String decodedString31;
    public static String decodedString32;
    public static String decodedString33;
    public static String decodedString34;
    public static String decodedString35;
    public static String decodedString36;
    public static String decodedString37;
    public static String decodedString38;
    public static String decodedString39;
    public static String decodedString40;
    public static String decodedString41;
    public static String decodedString42;
    public static String decodedString43;
    public static String decodedString44;
    public static String decodedString45;
    public static String decodedString46;
    public static String decodedString47;
    public static String decodedString48;
    public static String decodedString49;
    public static String decodedString50;
    public static String decodedString51;
    public static String decodedString52;
    public static String decodedString53;
    public static String decodedString54;
    public static String decodedString55;

    static  {
        // Set before any decoding so the counter has a defined value while the initializer runs.
        stateCounter = 1;
        // Must run before the first decode call, because both routines read the offsets and tables
        // that it assigns.
        initTables();
        // Every decryptString call passes key 0 and length -107; with keyShift 106 the length
        // becomes -1, so each call takes its real length from the table entry at its start index.
        decodedString01 = decryptString(2133411239, (short) -115, -895645641, (byte) 0, -107).intern();
        decodedString02 = decryptString(2133411239, (short) 125, -895645630, (byte) 0, -107).intern();
        decodedString03 = transformChars("", false, new int[]{}).intern();
        decodedString04 = decryptString(2133411231, (short) (-17), -895645626, (byte) 0, -107).intern();
        decodedString05 = decryptString(2133411231, (short) 108, -895645620, (byte) 0, -107).intern();
        decodedString06 = decryptString(2133411250, (short) 22, -895645614, (byte) 0, -107).intern();
        decodedString07 = transformChars(null, true, new int[]{}).intern();
        decodedString08 = transformChars("", true, new int[]{}).intern();
        decodedString09 = decryptString(2133411253, (short) 69, -895645612, (byte) 0, -107).intern();
        decodedString10 = transformChars("", false, new int[]{}).intern();
        decodedString11 = decryptString(2133411243, (short) 36, -895645603, (byte) 0, -107).intern();
        decodedString12 = decryptString(2133411245, (short) 14, -895645597, (byte) 0, -107).intern();
        decodedString13 = decryptString(2133411231, (short) (-64), -895645587, (byte) 0, -107).intern();
        decodedString14 = transformChars("", false, new int[]{}).intern();
        decodedString15 = decryptString(2133411231, (short) 123, -895645582, (byte) 0, -107).intern();
        decodedString16 = transformChars("", false, new int[]{}).intern();
        decodedString17 = decryptString(2133411236, (short) (-73), -895645577, (byte) 0, -107).intern();
        decodedString18 = transformChars("", true, new int[]{}).intern();
        decodedString19 = transformChars("", false, new int[]{}).intern();
        decodedString20 = decryptString(2133411233, (short) 114, -895645569, (byte) 0, -107).intern();
        decodedString21 = transformChars("", true, new int[]{}).intern();
        decodedString22 = decryptString(2133411233, (short) 37, -895645562, (byte) 0, -107).intern();
        decodedString23 = decryptString(2133411249, (short) (-67), -895645555, (byte) 0, -107).intern();
        decodedString24 = decryptString(2133411252, (short) (-99), -895645548, (byte) 0, -107).intern();
        decodedString25 = transformChars("", true, new int[]{}).intern();
        decodedString26 = transformChars("", true, new int[]{}).intern();
        decodedString27 = transformChars("", false, new int[]{}).intern();
        decodedString28 = transformChars("", false, new int[]{}).intern();
        decodedString29 = transformChars("", true, new int[]{}).intern();
        decodedString30 = decryptString(2133411239, (short) (-54), -895645541, (byte) 0, -107).intern();
        decodedString31 = transformChars("", true, new int[]{}).intern();
        decodedString32 = decryptString(2133411239, (short) 37, -895645536, (byte) 0, -107).intern();
        decodedString33 = decryptString(2133411239, (short) (-35), -895645532, (byte) 0, -107).intern();
        decodedString34 = decryptString(2133411239, (short) (-116), -895645527, (byte) 0, -107).intern();
        decodedString35 = decryptString(2133411239, (short) 70, -895645523, (byte) 0, -107).intern();
        decodedString36 = decryptString(2133411239, (short) 105, -895645515, (byte) 0, -107).intern();
        decodedString37 = decryptString(2133411243, (short) (-97), -895645507, (byte) 0, -107).intern();
        decodedString38 = transformChars("", false, new int[]{}).intern();
        decodedString39 = transformChars("", true, new int[]{}).intern();
        decodedString40 = transformChars("", true, new int[]{}).intern();
        decodedString41 = decryptString(2133411206, (short) 74, -895645498, (byte) 0, -107).intern();
        decodedString42 = transformChars("", true, new int[]{}).intern();
        decodedString43 = transformChars("", true, new int[]{}).intern();
        decodedString44 = decryptString(2133411206, (short) 85, -895645487, (byte) 0, -107).intern();
        decodedString45 = decryptString(2133411206, (short) (-60), -895645474, (byte) 0, -107).intern();
        decodedString46 = decryptString(2133411251, (short) 44, -895645460, (byte) 0, -107).intern();
        decodedString47 = decryptString(2133411245, (short) 37, -895645452, (byte) 0, -107).intern();
        decodedString48 = transformChars("", true, new int[]{}).intern();
        decodedString49 = decryptString(2133411249, (short) (-53), -895645442, (byte) 0, -107).intern();
        decodedString50 = decryptString(2133411231, (short) (-54), -895645439, (byte) 0, -107).intern();
        decodedString51 = transformChars("", true, new int[]{}).intern();
        decodedString52 = transformChars("", false, new int[]{}).intern();
        decodedString53 = decryptString(2133411248, (short) 104, -895645436, (byte) 0, -107).intern();
        decodedString54 = decryptString(2133411246, (short) (-117), -895645433, (byte) 0, -107).intern();
        decodedString55 = transformChars("", false, new int[]{}).intern();
        // Keeps stateCounter within 0..127 for non-negative sums.
        int next = counterSeed + 93;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private static String decryptString(int charBase, short shift, int start, byte key, int length) {
        // DecodeState fields hold the running position, key and characters, so the whole decode
        // must happen under one lock.
        synchronized (DecodeState.lock) {
            StringBuilder sb = new StringBuilder();
            // The length argument is shifted by keyShift before use, so callers pass a biased
            // length, not the final one.
            int iterations = length + keyShift;
            int fromTable = 0;
            if (iterations == -1) {
                fromTable = 1;
            }
            // a length of -1 means the real length is read from the table
            if (fromTable != 0) {
                if (byteTable != null) {
                    // The cast to byte (or short below) wraps the sum, so a table-held length is
                    // limited to that type's range; a result of zero or less yields an empty
                    // string.
                    iterations = (byte) (byteTable[tableOffset + start] + keyShift);
                } else {
                    iterations = (short) (shortTable[tableOffset + start] + keyShift);
                }
            }
            if (iterations > 0) {
                // Starts at the last character's entry and reads backward. For example, with start
                // plus tableOffset equal to 0, fromTable 1 and 3 iterations, position is 0 + 3 - 2
                // + 1 = 2, so entries 2 and 1 are read while entry 0 held the length.
                DecodeState.position = (start + iterations) - 2;
                DecodeState.position += tableOffset + fromTable;
                DecodeState.key = key;
                // The first character comes straight from charBase and baseCode; no table entry is
                // used for it.
                DecodeState.current = (char) (charBase + baseCode);
                sb.append(DecodeState.current);
                DecodeState.previous = DecodeState.current;
                DecodeState.counter = 1;
                while (true) {
                    int count = DecodeState.counter;
                    if (count >= iterations) {
                        break;
                    }
                    if (byteTable != null) {
                        // Each later character is the previous one plus the key XORed with the
                        // shifted table entry, so one wrong entry corrupts every character after
                        // it.
                        DecodeState.current = (char) (DecodeState.previous + (DecodeState.key ^ ((byte) (byteTable[DecodeState.position] + shift))));
                        DecodeState.position--;
                    } else {
                        DecodeState.current = (char) (DecodeState.previous + (DecodeState.key ^ ((short) (shortTable[DecodeState.position] + shift))));
                        DecodeState.position--;
                    }
                    sb.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    // The counter starts at 1 because the first character was appended before the
                    // loop, giving exactly iterations characters in total.
                    DecodeState.counter = count + 1;
                }
            }
            return sb.toString();
        }
    }

    private static String transformChars(String mask, boolean reverse, int[] params) {
        try {
            // A null mask skips the doubling step entirely; otherwise one mask byte is read per
            // output character.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            char[] chars;
            synchronized (ByteCipherState.lock) {
                // params holds, in order, the start index in charTable, the length, a value
                // subtracted from every character, and a rotation count.
                int start = params[0];
                int length = params[1];
                chars = new char[length];
                System.arraycopy(charTable, start, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    ByteCipherState.index = 0;
                    char previous = 0;
                    while (ByteCipherState.index < length) {
                        // Each character is doubled, plus one when its mask byte is 1, minus the
                        // previous decoded character. For example, chars {3, 4} with mask {1, 0}
                        // give 2*3 + 1 - 0 = 7, then 2*4 - 7 = 1.
                        if (maskBytes[ByteCipherState.index] == 1) {
                            decoded[ByteCipherState.index] = (char)((chars[ByteCipherState.index] << 1) + 1 - previous);
                        } else {
                            decoded[ByteCipherState.index] = (char)((chars[ByteCipherState.index] << 1) - previous);
                        }
                        previous = decoded[ByteCipherState.index];
                        ByteCipherState.index++;
                    }
                    chars = decoded;
                }
                // Rotation runs after the mask step and before reversal; reordering these steps
                // changes the output.
                int rotation = params[3];
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Rotates left by rotation places: with length 5 and rotation 2, split is 3,
                    // copy[0..1] goes to chars[3..4] and copy[2..4] to chars[0..2], so "abcde"
                    // becomes "cdeab".
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    ByteCipherState.index = 0;
                    while (ByteCipherState.index < length) {
                        reversed[ByteCipherState.index] = chars[(length - ByteCipherState.index) - 1];
                        ByteCipherState.index++;
                    }
                    chars = reversed;
                }
                // The subtraction is applied last, to the already reordered characters, and wraps
                // within the char range.
                if (params[2] > 0) {
                    ByteCipherState.index = 0;
                    while (ByteCipherState.index < length) {
                        chars[ByteCipherState.index] = (char)(chars[ByteCipherState.index] - params[2]);
                        ByteCipherState.index++;
                    }
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // Any Throwable, including checked exceptions from getBytes, is rethrown unchanged
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    static void initTables() {
        // These values are paired with the constants passed by the static initializer; changing
        // one breaks every decoded string unless the call arguments change with it.
        tableOffset = 895645641;
        keyShift = 106;
        baseCode = -2133411134;
        byteTable = new byte[]{
        };
        charTable = new char[]{
        };
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call site, so no
        // throws clause is needed; callers write throw sneakyThrow(...) so the compiler treats the
        // call as ending the method.
        throw (T) thrown;
    }
}
