/*
 * Uses an inventory item once prayer points fall to or below the configured threshold. The static
 * initializer builds the constants table, then decodes three strings: an action with DES, and two
 * name fragments with a digest-keyed cipher and with XOR. run checks the points first. It then
 * picks the first inventory item whose lowercased name contains either fragment and interacts with
 * it using the decoded action. It returns true only when it interacts.
 */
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

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer", priority = 10000)
public class DrinkPrayerTask extends Task {
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;
    private static String[] strings;
    private final HazardTracker hazardTracker;
    private static int[] constants;

    @Override
    public boolean run() {
        // The test is strictly greater, so at exactly the threshold (for example 20 points with
        // drinkPrayerAt 20) the task goes on to drink.
        if (Prayers.getPoints() > this.config.drinkPrayerAt()) {
            return constants[0] != 0;
        }
        // First item whose name contains either of the two name fragments
        Item item = Inventory.getFirst(i -> {
            // Item names are lowercased before matching, so a fragment only matches if it is
            // itself lowercase.
            boolean matchesFirst = i.getName().toLowerCase().contains(strings[constants[1]]);
            // n starts at 1 and drops to 0 only when neither fragment matches, so the predicate is
            // an OR of the two contains checks; a name containing only strings[2] keeps n at 1 and
            // is chosen.
            int n = constants[1];
            if (!matchesFirst && !i.getName().toLowerCase().contains(strings[constants[2]])) {
                n = constants[0];
            }
            return (n & 1) != 0;
        });
        if (DrinkPrayerTask.isNull(item)) {
            // When no item matches, nothing is done and false is returned.
            return constants[0] != 0;
        }
        // strings[0], the DES-decoded entry, is the action used on the chosen item.
        item.interact(strings[constants[0]]);
        return constants[1] != 0;
    }

    @Inject
    public DrinkPrayerTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;
        // The hazard tracker is fetched from the plugin once, at construction.
        this.hazardTracker = plugin.getHazardTracker();
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    static {
        // constants[4], 8, is the key length read by decryptDes, and constants[2], 2, is both a
        // strings index and the cipher mode in both cipher helpers.
        constants = new int[5];
        DrinkPrayerTask.constants[0] = 0;
        DrinkPrayerTask.constants[1] = 1;
        DrinkPrayerTask.constants[2] = 2;
        DrinkPrayerTask.constants[3] = 3;
        DrinkPrayerTask.constants[4] = 8;
        // constants[3] is 3, giving one slot for each of the three decoded strings below.
        strings = new String[DrinkPrayerTask.constants[3]];
        DrinkPrayerTask.strings[DrinkPrayerTask.constants[0]] = DrinkPrayerTask.decryptDes("", "");
        DrinkPrayerTask.strings[DrinkPrayerTask.constants[1]] = DrinkPrayerTask.decryptText("", "");
        DrinkPrayerTask.strings[DrinkPrayerTask.constants[2]] = DrinkPrayerTask.xorDecode("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String string, String encodedData) {
        String encodedKey = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedData = new StringBuilder();
        char[] keyChars = encodedData.toCharArray();
        int keyIndex = constants[0];
        for (char c : encodedKey.toCharArray()) {
            // With a 4-char key, input char 6 is XORed with key char 6 % 4 = 2.
            decodedData.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(decodedData);
    }

    private static String decryptText(String string, String string2) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE; the key is the full digest of string2, and string
            // carries the Base64 ciphertext.
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On any exception the stack trace is printed and that strings entry becomes null.
            exception.printStackTrace();
            return null;
        }
    }

    // The digest is truncated to the 8-byte DES key length
    private static String decryptDes(String encryptedText, String pass) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The same mode 2 decrypts, and the plaintext bytes are read as UTF-8.
            cipher.init(constants[2], key);
            String string = new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return string;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
