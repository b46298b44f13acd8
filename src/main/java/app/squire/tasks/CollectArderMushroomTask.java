/*
 * Decides on each run whether to gather from a source object near a tracked object, and makes at
 * most one interaction per call. run checks, in order, that the hazard tracker's arder count is
 * zero, that a matching tracked object exists, that a local player exists and stands in the
 * object's base area, and that fewer than twelve of a named inventory item are held. Any failed
 * check returns false; only when all pass does it click the nearest source object and return true.
 * Every name and action string comes from stringTable, which the static initializer fills at class
 * load using indices and sizes from intTable.
 */
package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Collect Arder Mushroom",
        priority = 88,
        blocking = true
)
public class CollectArderMushroomTask extends Task
{
    private final HazardTracker hazardTracker;
    private final SquireDukeSucellus plugin;

    /**
     * Slots by use in run: 0 is the item name, 1 the source name, 2 the source action, 3 the
     * tracked object name and 4 its required action.
     */
    private static String[] stringTable;
    /**
     * Eight constants from initIntTable; slot 0 is 0, so intTable[0] != 0 yields false, and slot 1
     * is 1, so intTable[1] != 0 yields true.
     */
    private static int[] intTable;

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * the running index modulo the key length, starting at intTable[0], which is 0, so a
     * three-character key repeats every three characters.
     */
    private static String xorBase64Decode(String encoded,
                                          String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int keyIndex = intTable[0];
        for (char c : encoded.toCharArray())
        {
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(sb);
    }

    @Override
    public boolean run()
    {
        // Any nonzero arder count skips collecting for this run.
        if (isNonZero(hazardTracker.getArderCount()))
        {
            return intTable[0] != 0;
        }

        TileObject arderMushroom = TileObjects.getNearest(o ->
        {
            // An object qualifies only if its name matches slot 3 and it offers the slot 4 action.
            return o.getName().equals(stringTable[intTable[4]]) && o.hasAction(stringTable[intTable[5]]) ? intTable[1] != 0 : intTable[0] != 0;
        });

        if (isNull(arderMushroom))
        {
            return intTable[0] != 0;
        }

        Player local = Players.getLocal();
        if (isNull(local))
        {
            return intTable[0] != 0;
        }

        // The player must already be inside the object's base area; nothing here moves the player
        // there.
        if (isZero(TileObjectAreas.getBaseArea(arderMushroom).contains(local) ? 1 : 0))
        {
            return intTable[0] != 0;
        }

        // A missing item falls through to collecting, as does a low quantity.
        Item spores = Inventory.getFirst(stringTable[intTable[0]]);
        if (isNotNull(spores))
        {
           // The threshold is intTable[2], 12: with 12 spores the task stops, with 11 it goes on
           // to use the source again.
           if (isGreaterOrEqual(spores.getQuantity(), intTable[2]))
           {
               return intTable[0] != 0;
           }
        }

        TileObject source = TileObjects.getNearest(stringTable[intTable[1]]);
        if (isNull(source))
        {
            return intTable[0] != 0;
        }

        source.interact(stringTable[intTable[3]]);
        // True is returned only after the interaction is issued.
        return intTable[1] != 0;
    }

    /**
     * Hashes the key text, keeps the first 8 bytes (intTable[7]) as the DES key and decrypts the
     * Base64 data in mode intTable[3], 2, which is Cipher.DECRYPT_MODE; any exception is printed
     * and null is returned, leaving that table slot null.
     */
    private static String desDecrypt(String data, String keyText)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("")
                                    .digest(keyText.getBytes(StandardCharsets.UTF_8)),
                            intTable[7]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    private static boolean isLess(int i, int i1)
    {
        return i < i1;
    }

    private static void initIntTable()
    {
        intTable = new int[8];
        // Slot 0 works out to 0: the left side is 0x15 ^ 0x29 = 0x3c and the right side is 0x3c ^
        // -1, its complement, so the & clears every bit; the remaining slots are 1, 12, 2, 3, 4, 5
        // and 8.
        intTable[0] = (0x9f ^ 0x8a ^ (0x96 ^ 0xbf)) & (0xcb ^ 0x96 ^ (0xeb ^ 0x8a) ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = 0x4a ^ 0x46;
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 0xc3 ^ 0x82 ^ (6 ^ 0x43);
        intTable[6] = 48 + 182 - 202 + 155 ^ 114 + 163 - 184 + 85;
        intTable[7] = 8 ^ 0x75 ^ (0x40 ^ 0x35);
    }

    @Inject
    public CollectArderMushroomTask(SquireDukeSucellus plugin)
    {
        this.plugin = plugin;
        // The tracker is read from the plugin once here; run queries its count on every call.
        this.hazardTracker = plugin.getHazardTracker();
    }

    private static void initStringTable()
    {
        // The array length is intTable[6], 5, and slots 0 to 4 are all filled; this reads
        // intTable, so it needs initIntTable to have run.
        stringTable = new String[intTable[6]];
        stringTable[intTable[0]] = desDecrypt("", "");
        stringTable[intTable[1]] = desDecrypt("", "");
        stringTable[intTable[3]] = desDecrypt("", "");
        stringTable[intTable[4]] = xorBase64Decode("", "");
        stringTable[intTable[5]] = xorBase64Decode("", "");
    }

    private static boolean isGreaterOrEqual(int i, int i1)
    {
        return i >= i1;
    }

    private static boolean isNull(Object o)
    {
        return o == null;
    }

    static
    {
        // The order is required, because the string table's size, its indices and the DES key
        // length all come from intTable.
        initIntTable();
        initStringTable();
    }
}
