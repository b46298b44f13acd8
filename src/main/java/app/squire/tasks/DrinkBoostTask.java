/*
 * Drinks a boosting potion, but only while a particular NPC is nearby. The static initializer
 * builds the constants table first, then decodes two strings, an NPC name and an action, with the
 * two helper methods, which both read that table. Each call to run looks for the nearest NPC that
 * has that name and offers that action, and either returns false or returns the result of
 * Combat.drinkBoostingPotion.
 */
package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Drinking boost", priority = 9999)
public class DrinkBoostTask extends Task {
    private final SquireDukeSucellusConfig config;
    private final SquireDukeSucellus plugin;
    private static String[] strings;
    private final Client client;
    private static int[] constants;

    static {
        // constants must be filled before any string is decoded, because xorDecode reads
        // constants[0] as its start index and decryptText reads constants[3] as its cipher mode.
        constants = new int[4];
        DrinkBoostTask.constants[0] = 0;
        DrinkBoostTask.constants[1] = 50;
        DrinkBoostTask.constants[2] = 1;
        DrinkBoostTask.constants[3] = 2;
        strings = new String[DrinkBoostTask.constants[3]];
        DrinkBoostTask.strings[DrinkBoostTask.constants[0]] = DrinkBoostTask.xorDecode("", "");
        // Entry 0 is the exact NPC name compared in run, and entry 1 is the action that NPC must
        // offer.
        DrinkBoostTask.strings[DrinkBoostTask.constants[2]] = DrinkBoostTask.decryptText("", "");
    }

    @Override
    public boolean run() {
        // Only drink a boost while the matching NPC with the expected action is nearby
        if (DrinkBoostTask.isNull(NPCs.getNearest(n -> n.getName().equals(strings[constants[0]])
                && n.hasAction(strings[constants[2]])))) {
            // With no matching NPC the task does nothing and returns false, since constants[0] is
            // 0.
            return constants[0] != 0;
        }
        // constants[1], 50, is passed as the argument, and the library call's result is returned
        // unchanged.
        return Combat.drinkBoostingPotion(constants[1]);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Inject
    public DrinkBoostTask(Client client, SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.client = client;
        this.plugin = plugin;
        this.config = config;
    }

    private static String decryptText(String string, String string2) {
        try {
            // The key is the digest of the second argument, so the first argument is the Base64
            // ciphertext and the second is the passphrase; mode constants[3] is 2, the value of
            // Cipher.DECRYPT_MODE.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any exception is printed and null is returned, so the matching strings entry is null
            // rather than the class failing to initialise.
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String string, String encodedData) {
        // encodedKey holds the Base64-decoded input text, and the parameter encodedData is the XOR
        // key.
        String encodedKey = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedData = new StringBuilder();
        char[] keyChars = encodedData.toCharArray();
        int keyIndex = constants[0];
        for (char c : encodedKey.toCharArray()) {
            // The key index wraps with modulo, so with a 3-char key the fifth input char (index 4)
            // is XORed with key char 4 % 3 = 1.
            decodedData.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(decodedData);
    }
}
