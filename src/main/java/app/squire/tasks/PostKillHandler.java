package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

/**
 * Declared blocking with priority 4999 through the task framework annotation; run chooses between
 * flagging a restock, walking to a matched object and resetting the kill flag.
 */
@TaskDesc(name = "Post Kill Handler", blocking = true, priority = 4999)
public class PostKillHandler extends Task {

    /**
     * Integer table filled once by the static block; every index into stringConstants, the loop
     * starts and the Cipher mode are read from it, so it must be filled before any string is
     * decoded.
     */
    private static int[] numbers;
    private HazardTracker hazardTracker;
    /**
     * Holds the decoded names and actions that run uses to match objects and items; its size comes
     * from numbers[8].
     */
    private static String[] stringConstants;
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;

    static {
        // The order is required: initStrings and every decrypt helper read numbers, so swapping
        // these calls would index a null array.
        initNumbers();
        initStrings();
    }

    private static void initNumbers() {
        numbers = new int[9];
        // numbers[0] is 0, because both XORs give the same value and x & ~x is always zero; run
        // uses numbers[0] != 0 as its false result.
        numbers[0] = (0x85 ^ 0x8f) & ~(0xad ^ 0xa7);
        // Entries 1 to 3 are string lengths, giving 1, 2 and 3; run uses numbers[1] != 0 as its
        // true result.
        numbers[1] = " ".length();
        numbers[2] = "  ".length();
        numbers[3] = "   ".length();
        numbers[4] = " ".length() ^ (0x11 ^ 0x14);
        numbers[5] = 0x40 ^ 0x7a ^ (0x12 ^ 0x2d);
        numbers[6] = 0x6b ^ 0x6d;
        numbers[7] = 0x26 ^ 0x21;
        numbers[8] = 0x7f ^ 0x77;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Each slot gets one of three decoders; a decoder that fails prints the exception and returns
     * null, which leaves that slot null.
     */
    private static void initStrings() {
        stringConstants = new String[numbers[8]];
        stringConstants[numbers[0]] = decryptDes("", "");
        stringConstants[numbers[1]] = decryptDes("", "");
        stringConstants[numbers[2]] = decryptXor("", "");
        stringConstants[numbers[3]] = decryptDes("", "");
        stringConstants[numbers[4]] = decryptDes("", "");
        stringConstants[numbers[5]] = decryptCipher("", "");
        stringConstants[numbers[6]] = decryptCipher("", "");
        stringConstants[numbers[7]] = decryptXor("", "");
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode numbers[2] is 2, the value Cipher defines as DECRYPT_MODE.
            cipher.init(numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to text, then XORs each char with the key char at the same position
     * modulo the key length, so the key repeats over the text.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = numbers[0];
        while (lessThan(i, length)) {
            char c = chars[i];
            // For example, with a two-char key, chars 0, 1 and 2 use key chars 0, 1 and 0.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public boolean run() {
        // Nothing is done outside an instanced region or before the plugin has marked the kill
        // complete.
        if (isZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
            return numbers[0] != 0;
        }
        if (isZero(plugin.isKillComplete() ? 1 : 0)) {
            return numbers[0] != 0;
        }
        // Picks the nearest object whose name equals stringConstants[6] and which offers the
        // action stringConstants[7]; if none exists, the kill flag is reset.
        TileObject tileObject = TileObjects.getNearest(object ->
                isNonZero(object.getName().equals(stringConstants[numbers[6]]) ? 1 : 0)
                        && isNonZero(object.hasAction(stringConstants[numbers[7]]) ? 1 : 0));
        if (isNull(tileObject)) {
            plugin.setKillComplete(numbers[0] != 0);
            return numbers[0] != 0;
        }
        // Sum of remaining doses, parsed from the item names
        int doses = Inventory.getAll(item ->
                !(isZero(item.getName().contains(stringConstants[numbers[4]]) ? 1 : 0)
                        && !isNonZero(item.getName().contains(stringConstants[numbers[5]]) ? 1 : 0)))
                .stream()
                .mapToInt(item -> Integer.parseInt(item.getName().split(stringConstants[numbers[1]])[numbers[1]]
                        .replace(stringConstants[numbers[2]], stringConstants[numbers[3]]))).sum();
        // The filter keeps items whose name contains stringConstants[4] or stringConstants[5];
        // each kept name is split on stringConstants[1], its second piece is cleaned by the
        // replace and then parsed, so a name without a numeric second piece throws
        // NumberFormatException.
        if (lessThan(doses, config.prayDoses())) {
            plugin.setNeedsRestock(numbers[1] != 0);
            plugin.setBanking(numbers[1] != 0);
            plugin.setKillComplete(numbers[0] != 0);
            return numbers[0] != 0;
        }
        // Food is counted as the items that have the action stringConstants[0]; below either
        // configured minimum, restock and banking are flagged and the kill flag is reset.
        if (lessThan(Inventory.getCount(item -> item.hasAction(stringConstants[numbers[0]])), config.food())) {
            plugin.setNeedsRestock(numbers[1] != 0);
            plugin.setBanking(numbers[1] != 0);
            plugin.setKillComplete(numbers[0] != 0);
            return numbers[0] != 0;
        }
        // Standing on the object's shifted base tile already means no walk is needed, so only the
        // kill flag is reset.
        if (isNonZero(Players.getLocal().getWorldLocation().equals(TileObjectPoints.getBaseShiftedXY(tileObject)) ? 1 : 0)) {
            plugin.setKillComplete(numbers[0] != 0);
            return numbers[0] != 0;
        }
        // Otherwise the walk target is set and run returns true, leaving the kill flag set.
        Movement.setDestination(TileObjectPoints.getBaseShiftedXY(tileObject));
        return numbers[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to numbers[8] bytes before it
            // becomes the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Both collaborators are supplied by Guice injection, and the hazard tracker is read from the
     * plugin once, at construction.
     */
    @Inject
    public PostKillHandler(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.config = config;
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }
}
