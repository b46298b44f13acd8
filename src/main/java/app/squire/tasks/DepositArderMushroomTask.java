/*
 * Clicks a target object on one side of a tracked object once enough of a named item is held. run
 * returns false at the first failed check: no matching tracked object, no local player, an arder
 * count of two or more, the player outside the object's world area, or fewer than six of the item.
 * When all pass, it picks the nearest qualifying target with a larger or smaller world X than the
 * tracked object, depending on whether the count is one, interacts with it and returns true. Names
 * and actions come from stringTable, which the static initializer decodes using indices from
 * intTable.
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
        name = "Deposit Arder Mushroom",
        priority = 91,
        blocking = true
)
public class DepositArderMushroomTask extends Task {

    final SquireDukeSucellus plugin;
    final HazardTracker hazardTracker;
    /**
     * Slots by use in run: 0 is the item name, 1 the action used to click, 2 the action a target
     * must offer, 3 the target name, 4 the tracked object name and 5 its required action.
     */
    private static String[] stringTable;
    /**
     * Slot 0 is 0 and slot 2 is 1, so comparing them with 0 yields false and true; the other slots
     * are thresholds, string indices and the DES key length.
     */
    private static int[] intTable;

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Override
    public boolean run() {
        TileObject arderMushroom = TileObjects.getNearest(o -> {
            // Only an object named by slot 4 that also offers the slot 5 action counts; a name
            // match without the action is rejected.
            if (isNonZero(o.getName().equals(stringTable[intTable[5]]) ? 1 : 0)) {
                return isNonZero(o.hasAction(stringTable[intTable[6]]) ? 1 : 0) ? intTable[2] != 0 : intTable[0] != 0;
            }
            return intTable[0] != 0;
        });
        if (isNull(arderMushroom)) {
            return intTable[0] != 0;
        }

        Player local = Players.getLocal();
        if (isNull(local)) {
            return intTable[0] != 0;
        }

        int mushroomCount = hazardTracker.getArderCount();
        // Counts of two or more (intTable[1]) stop the task, so the side choice below only sees
        // counts under two.
        if (isGreaterOrEqual(mushroomCount, intTable[1])) {
            return intTable[0] != 0;
        }

        // Checks the object's full world area, not the base area that the collecting task uses.
        if (isZero(TileObjectAreas.getObjectWorldArea(arderMushroom).contains(local) ? 1 : 0)) {
            return intTable[0] != 0;
        }

        Item spores = Inventory.getFirst(stringTable[intTable[0]]);
        // At least six of the item are needed (intTable[3]); with five, or none, the method falls
        // to the final return false.
        if (isNotNull(spores) && (!isLess(spores.getQuantity(), intTable[3]))) {
            // The side of the target object picked depends on the current count
            TileObject target = TileObjects.getNearest(o -> {
                if (isNonZero(o.hasAction(stringTable[intTable[1]]) ? 1 : 0)
                        && (!isZero(o.getName().equals(stringTable[intTable[4]]) ? 1 : 0))) {
                    // Example: with the tracked object at world X 100 and a count of 1, a target
                    // at X 103 qualifies and one at X 97 does not; with a count of 0 the reverse
                    // holds.
                    return isEqual(mushroomCount, intTable[2]) ? (isGreater(o.getWorldX(), arderMushroom.getWorldX()) ? intTable[2] != 0 : intTable[0] != 0)
                            : (isLess(o.getWorldX(), arderMushroom.getWorldX()) ? intTable[2] != 0 : intTable[0] != 0);
                }
                return intTable[0] != 0;
            });
            if (isNull(target)) {
                return intTable[0] != 0;
            }

            // Clicks with the slot 1 action, which differs from the slot 2 action used to filter
            // candidates.
            target.interact(stringTable[intTable[2]]);
            return intTable[2] != 0;
        }

        return intTable[0] != 0;
    }

    /**
     * Decrypts the way desDecrypt does, but passes the whole digest as the key without truncating
     * it; exceptions are printed and null is returned.
     */
    private static String desDecryptKeyRaw(String data, String keyText) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes to UTF-8 text, then XORs each character with the key cycled from index
     * intTable[0], which is 0.
     */
    private static String xorBase64Decode(String encoded,
            String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();

        int keyIndex = intTable[0];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(sb);
    }

    @Inject
    public DepositArderMushroomTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Keeps the first 8 bytes (intTable[7]) of the key text's digest as a DES key and decrypts in
     * mode intTable[1], 2, which is Cipher.DECRYPT_MODE; any failure yields null.
     */
    private static String desDecrypt(String data, String keyText) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                            MessageDigest.getInstance("")
                                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), intTable[7]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static void initIntTable() {
        intTable = new int[8];
        // Slot 0 is 0: 168 ^ 141 = 37 on the left, 143 ^ 170 = 37 on the right, which is then
        // complemented by ^ -1, so 37 & ~37 clears every bit; the other slots are 2, 1, 6, 3, 4, 5
        // and 8.
        intTable[0] = (129 + 102 - 205 + 142 ^ 48 + 117 - 162 + 138) & (100 + 16 - 42 + 69 ^ 81 + 166 - 195 + 118 ^ -" ".length());
        intTable[1] = "  ".length();
        intTable[2] = " ".length();
        intTable[3] = 0x55 ^ 0x53;
        intTable[4] = "   ".length();
        intTable[5] = 0x62 ^ 0x66;
        intTable[6] = 0x8F ^ 0x86 ^ (0x82 ^ 0x8E);
        intTable[7] = 0x17 ^ 0x1F;
    }

    private static void initStringTable() {
        // The length is intTable[3], 6, and slots 0 to 5 are all filled, with slots 1 and 3 taken
        // by desDecryptKeyRaw.
        stringTable = new String[intTable[3]];
        stringTable[intTable[0]] = desDecrypt("", "");
        stringTable[intTable[2]] = desDecryptKeyRaw("", "");
        stringTable[intTable[1]] = xorBase64Decode("", "");
        stringTable[intTable[4]] = desDecryptKeyRaw("", "");
        stringTable[intTable[5]] = xorBase64Decode("", "");
        stringTable[intTable[6]] = desDecrypt("", "");
    }

    static {
        // initIntTable must come first, since the table layout and both decoders read intTable.
        initIntTable();
        initStringTable();
    }
}
