/*
 * Computes world points and areas at fixed tile offsets from a game object's location, and tests
 * whether an object lies more than two tiles east or west of the local player. A static
 * initializer first fills an integer table, then a string table whose entries come from three
 * decoders (Base64 with DES, Base64 with a digest-keyed cipher, and Base64 with repeating-key
 * XOR). It publishes those strings as three immutable lists and copies ten integers into public
 * fields. Every geometry method reads its offsets and sizes from the integer table, so that table
 * must be filled before any other step runs.
 */
package app.squire.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class TileHelper
{
    /**
     * Returns true only when the object's x is greater than the player's x plus 2. With the player
     * at x 3200, an object at 3203 gives 3202 < 3203, so true; an object at 3202 gives false. With
     * no local player the result is false, because slot 10 holds 0. Only x is compared, so y and
     * plane play no part.
     */
    public static boolean isObjectFarEast(TileObject obj)
    {
        Player local = Players.getLocal();
        if (isNull(local))
        {
            return constantTable[10] != 0;
        }
        else
        {
            return (isLessThan(local.getWorldX() + constantTable[11], obj.getWorldX()) ? constantTable[4] : constantTable[10]) != 0;
        }
    }

    /**
     * The area starts at the point from getPointOffsetEight (six tiles lower in x, same y) and
     * spans 11 tiles along x and 8 along y, using WorldArea's point, width, height constructor.
     */
    public static WorldArea getAreaFromEightOffset(TileObject o)
    {
        return new WorldArea(getPointOffsetEight(o), constantTable[3], constantTable[9]);
    }

    public static WorldPoint getPointOffsetSeven(TileObject o)
    {
        // Moves x by +4 and y by +18, so an object at (3200, 3400) gives (3204, 3418). The plane
        // is kept because dx and dy change only x and y.
        return o.getWorldLocation().dx(constantTable[7]).dy(constantTable[1]);
    }

    /**
     * These ten fields are filled from table slots 12 to 21 during static initialization. They are
     * public and writable, and nothing in this class reads them afterwards.
     */
    public static int offsetIndexI;
    public static int offsetIndexJ;
    public static int offsetIndexK;
    public static int offsetIndexL;
    public static int offsetIndexM;
    public static int offsetIndexN;
    public static int offsetIndexO;
    public static int offsetIndexP;
    public static int offsetIndexQ;
    public static int offsetIndexR;

    /**
     * decodedNames holds string entries 0 to 31 in order. pairNames holds entries 32 and 33, and
     * groupNames holds entries 34 to 39.
     */
    public static List<String> decodedNames;
    public static List<String> pairNames;
    public static List<String> groupNames;

    /**
     * Slots 0 to 11 hold the small offsets and sizes used by the geometry methods, and slots 0 and
     * 1 double as false and true. Slots 12 to 21 feed the offset fields, and slots 22 to 53 are
     * indices and lengths for the string tables.
     */
    private static int[] constantTable;
    private static String[] stringTable;

    static
    {
        // This order is required. initStringTable sizes and indexes its array through
        // constantTable, so running it first would throw NullPointerException.
        initConstantTable();
        initStringTable();

        offsetIndexI = constantTable[12];
        offsetIndexJ = constantTable[13];
        offsetIndexK = constantTable[14];
        offsetIndexL = constantTable[15];
        offsetIndexM = constantTable[16];
        offsetIndexN = constantTable[17];
        offsetIndexO = constantTable[18];
        offsetIndexP = constantTable[19];
        offsetIndexQ = constantTable[20];
        offsetIndexR = constantTable[21];

        // The array has 32 slots. Each line below copies string slot k into slot k, which covers 0
        // to 31 exactly once, so no element is skipped.
        String[] decoded = new String[constantTable[22]];
        decoded[constantTable[10]] = stringTable[constantTable[10]];
        decoded[constantTable[4]] = stringTable[constantTable[4]];
        decoded[constantTable[11]] = stringTable[constantTable[11]];
        decoded[constantTable[6]] = stringTable[constantTable[6]];
        decoded[constantTable[7]] = stringTable[constantTable[7]];
        decoded[constantTable[0]] = stringTable[constantTable[0]];
        decoded[constantTable[23]] = stringTable[constantTable[23]];
        decoded[constantTable[24]] = stringTable[constantTable[24]];
        decoded[constantTable[9]] = stringTable[constantTable[9]];
        decoded[constantTable[25]] = stringTable[constantTable[25]];
        decoded[constantTable[26]] = stringTable[constantTable[26]];
        decoded[constantTable[3]] = stringTable[constantTable[3]];
        decoded[constantTable[27]] = stringTable[constantTable[27]];
        decoded[constantTable[28]] = stringTable[constantTable[28]];
        decoded[constantTable[29]] = stringTable[constantTable[29]];
        decoded[constantTable[30]] = stringTable[constantTable[30]];
        decoded[constantTable[31]] = stringTable[constantTable[31]];
        decoded[constantTable[32]] = stringTable[constantTable[32]];
        decoded[constantTable[1]] = stringTable[constantTable[1]];
        decoded[constantTable[33]] = stringTable[constantTable[33]];
        decoded[constantTable[34]] = stringTable[constantTable[34]];
        decoded[constantTable[35]] = stringTable[constantTable[35]];
        decoded[constantTable[36]] = stringTable[constantTable[36]];
        decoded[constantTable[37]] = stringTable[constantTable[37]];
        decoded[constantTable[38]] = stringTable[constantTable[38]];
        decoded[constantTable[39]] = stringTable[constantTable[39]];
        decoded[constantTable[40]] = stringTable[constantTable[40]];
        decoded[constantTable[41]] = stringTable[constantTable[41]];
        decoded[constantTable[42]] = stringTable[constantTable[42]];
        decoded[constantTable[43]] = stringTable[constantTable[43]];
        decoded[constantTable[44]] = stringTable[constantTable[44]];
        decoded[constantTable[45]] = stringTable[constantTable[45]];
        // List.of throws NullPointerException on a null element, and both decrypt helpers return
        // null on failure. One failed decryption therefore makes class initialization fail.
        decodedNames = List.of(decoded);

        pairNames = List.of(stringTable[constantTable[22]], stringTable[constantTable[46]]);

        groupNames = List.of(stringTable[constantTable[47]], stringTable[constantTable[48]], stringTable[constantTable[49]],
                stringTable[constantTable[50]], stringTable[constantTable[51]], stringTable[constantTable[52]]);
    }

    public static WorldPoint getPointOffsetTwo(TileObject o)
    {
        // Moves x by -5 and y by +18. This point is the corner used by getAreaFromTwoOffset.
        return o.getWorldLocation().dx(constantTable[2]).dy(constantTable[1]);
    }

    public static WorldPoint getPointOffsetSixAlt(TileObject o)
    {
        // Moves x by +3 and y by +18, which is the same result getPointOffsetSix gives for the
        // same object.
        return o.getWorldLocation().dx(constantTable[6]).dy(constantTable[1]);
    }

    public static WorldPoint getPointOffsetSix(TileObject o)
    {
        return o.getWorldLocation().dx(constantTable[6]).dy(constantTable[1]);
    }

    public static WorldPoint getPointOffsetZero(TileObject o)
    {
        // Moves x by +5 and y by +18, so (3200, 3400) becomes (3205, 3418).
        return o.getWorldLocation().dx(constantTable[0]).dy(constantTable[1]);
    }

    /**
     * Mirrors isObjectFarEast and returns true only when the player's x minus 2 exceeds the
     * object's x. With the player at 3200, an object at 3197 gives 3198 > 3197, so true; an object
     * at 3198 gives false. A missing player gives false.
     */
    public static boolean isObjectFarWest(TileObject obj)
    {
        Player local = Players.getLocal();
        if (isNull(local))
        {
            return constantTable[10] != 0;
        }
        else
        {
            return (isGreaterThan(local.getWorldX() - constantTable[11], obj.getWorldX()) ? constantTable[4] : constantTable[10]) != 0;
        }
    }

    public static WorldArea getAreaFromTwoOffset(TileObject o)
    {
        // The area is one tile tall and 11 wide. For an object at (3200, 3400) it covers x 3195 to
        // 3205 on row y 3418.
        return new WorldArea(getPointOffsetTwo(o), constantTable[3], constantTable[4]);
    }

    public static WorldPoint getPointOffsetEight(TileObject o)
    {
        // Only x changes, by -6; y and plane stay as they are.
        return o.getWorldLocation().dx(constantTable[8]);
    }

    public static WorldPoint getPointOffsetFive(TileObject o)
    {
        // Moves x by -4 and y by +18.
        return o.getWorldLocation().dx(constantTable[5]).dy(constantTable[1]);
    }

    // Lookup table of the integer constants used throughout this class
    private static void initConstantTable()
    {
        // There are 54 slots, indices 0 to 53. The last slot, 40, is used only as the length of
        // the string table.
        constantTable = new int[54];
        constantTable[0] = 5;
        constantTable[1] = 18;
        constantTable[2] = -5;
        constantTable[3] = 11;
        constantTable[4] = 1;
        constantTable[5] = -4;
        constantTable[6] = 3;
        constantTable[7] = 4;
        constantTable[8] = -6;
        constantTable[9] = 8;
        constantTable[10] = 0;
        constantTable[11] = 2;
        constantTable[12] = 12198;
        constantTable[13] = 2443;
        constantTable[14] = 10180;
        constantTable[15] = 10184;
        constantTable[16] = 2436;
        constantTable[17] = 1447;
        constantTable[18] = 538;
        constantTable[19] = 12199;
        constantTable[20] = 12200;
        constantTable[21] = 12201;
        constantTable[22] = 32;
        constantTable[23] = 6;
        constantTable[24] = 7;
        constantTable[25] = 9;
        constantTable[26] = 10;
        constantTable[27] = 12;
        constantTable[28] = 13;
        constantTable[29] = 14;
        constantTable[30] = 15;
        constantTable[31] = 16;
        constantTable[32] = 17;
        constantTable[33] = 19;
        constantTable[34] = 20;
        constantTable[35] = 21;
        constantTable[36] = 22;
        constantTable[37] = 23;
        constantTable[38] = 24;
        constantTable[39] = 25;
        constantTable[40] = 26;
        constantTable[41] = 27;
        constantTable[42] = 28;
        constantTable[43] = 29;
        constantTable[44] = 30;
        constantTable[45] = 31;
        constantTable[46] = 33;
        constantTable[47] = 34;
        constantTable[48] = 35;
        constantTable[49] = 36;
        constantTable[50] = 37;
        constantTable[51] = 38;
        constantTable[52] = 39;
        constantTable[53] = 40;
    }

    private static void initStringTable()
    {
        // The string table has 40 slots. Each of slots 0 to 39 is assigned exactly once below, and
        // each slot uses one of three decoders.
        stringTable = new String[constantTable[53]];
        stringTable[constantTable[10]] = decryptDesString("", "");
        stringTable[constantTable[4]] = decryptDesString("", "");
        stringTable[constantTable[11]] = decodeXorString("", "");
        stringTable[constantTable[6]] = decodeXorString("", "");
        stringTable[constantTable[7]] = decodeXorString("", "");
        stringTable[constantTable[0]] = decodeXorString("", "");
        stringTable[constantTable[23]] = decodeXorString("", "");
        stringTable[constantTable[24]] = decodeXorString("", "");
        stringTable[constantTable[9]] = decodeXorString("", "");
        stringTable[constantTable[25]] = decodeXorString("", "");
        stringTable[constantTable[26]] = decryptDesString("", "");
        stringTable[constantTable[3]] = decryptDesString("", "");
        stringTable[constantTable[27]] = decryptCipherString("", "");
        stringTable[constantTable[28]] = decodeXorString("", "");
        stringTable[constantTable[29]] = decryptDesString("", "");
        stringTable[constantTable[30]] = decryptCipherString("", "");
        stringTable[constantTable[31]] = decryptDesString("", "");
        stringTable[constantTable[32]] = decodeXorString("", "");
        stringTable[constantTable[1]] = decodeXorString("", "");
        stringTable[constantTable[33]] = decodeXorString("", "");
        stringTable[constantTable[34]] = decryptCipherString("", "");
        stringTable[constantTable[35]] = decryptDesString("", "");
        stringTable[constantTable[36]] = decodeXorString("", "");
        stringTable[constantTable[37]] = decryptCipherString("", "");
        stringTable[constantTable[38]] = decryptDesString("", "");
        stringTable[constantTable[39]] = decryptDesString("", "");
        stringTable[constantTable[40]] = decryptCipherString("", "");
        stringTable[constantTable[41]] = decryptCipherString("", "");
        stringTable[constantTable[42]] = decryptDesString("", "");
        stringTable[constantTable[43]] = decryptDesString("", "");
        stringTable[constantTable[44]] = decryptDesString("", "");
        stringTable[constantTable[45]] = decryptDesString("", "");
        stringTable[constantTable[22]] = decryptDesString("", "");
        stringTable[constantTable[46]] = decryptCipherString("", "");
        stringTable[constantTable[47]] = decodeXorString("", "");
        stringTable[constantTable[48]] = decryptCipherString("", "");
        stringTable[constantTable[49]] = decryptCipherString("", "");
        stringTable[constantTable[50]] = decryptDesString("", "");
        stringTable[constantTable[51]] = decryptDesString("", "");
        stringTable[constantTable[52]] = decryptCipherString("", "");
    }

    /**
     * These plain comparison and null wrappers are used by the two direction checks.
     */
    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    private static boolean isGreaterThan(int left, int right)
    {
        return left > right;
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    /**
     * Hashes the key and keeps the first 8 bytes (slot 9) as the DES key, because DES takes an
     * 8-byte key. It then Base64-decodes the data, decrypts it and reads the result as UTF-8.
     * Cipher.getInstance("DES") uses the provider's default mode and padding.
     */
    private static String decryptDesString(String data, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] iv = md.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] k = Arrays.copyOf(iv, constantTable[9]);

            SecretKeySpec ks = new SecretKeySpec(k, "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, ks);
            byte[] out = c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));

            return new String(out, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure, including bad Base64, a wrong key or a padding error, is printed and
            // turned into a null result instead of being thrown.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptDesString, except the whole digest becomes the key with no
     * truncation, so the key length equals the digest's output size. Failures also yield null.
     */
    private static String decryptCipherString(String data, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] k = md.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec ks = new SecretKeySpec(k, "");
            Cipher c = Cipher.getInstance("");
            c.init(Cipher.DECRYPT_MODE, ks);
            byte[] out = c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));

            return new String(out, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decodeXorString(String data, String key)
    {
        // There is no try block here, unlike the two decrypt helpers. Malformed Base64 therefore
        // throws IllegalArgumentException straight out of static initialization. The bytes become
        // UTF-8 chars before the XOR, so the XOR works on chars rather than raw bytes.
        String b64Decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder dec = new StringBuilder();
        char[] kchar = key.toCharArray();

        // j starts at 0 (slot 10), and the modulo wraps it over the key. With a 3-char key, the
        // data chars are paired with key chars 0, 1, 2, 0, 1 and so on.
        int j = constantTable[10];
        char[] dchar = b64Decoded.toCharArray();
        for (char enc : dchar)
        {
            // Each result is cast back to char. XOR of two 16-bit chars stays within 16 bits, so
            // the cast loses nothing.
            dec.append((char) (enc ^ kchar[j++ % kchar.length]));
        }

        return String.valueOf(dec);
    }
}
