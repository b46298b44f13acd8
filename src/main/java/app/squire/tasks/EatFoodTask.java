/*
 * Eats food when health is at or below the configured threshold, and switches the plugin to
 * banking when no edible item is left. The static initializer builds the constants table, then
 * uses decryptText to decode three strings: an error message and two action names. run reads those
 * strings on every call and returns true only after it eats.
 */
package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 10000)
public class EatFoodTask extends Task {
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;
    private static int[] constants;
    private static String[] strings;
    private final HazardTracker hazardTracker;

    static {
        constants = new int[4];
        // (3 & 1) ^ 1 evaluates as 1 ^ 1 = 0, because & binds tighter than ^; constants[0] serves
        // both as the false return value and as the strings index of the log message.
        EatFoodTask.constants[0] = 3 & 1 ^ 1;
        EatFoodTask.constants[1] = 1;
        EatFoodTask.constants[2] = 3;
        EatFoodTask.constants[3] = 2;
        // constants[2], 3, sizes the array, and the third decoded string goes to index
        // constants[3], 2.
        strings = new String[EatFoodTask.constants[2]];
        EatFoodTask.strings[EatFoodTask.constants[0]] = EatFoodTask.decryptText("", "");
        EatFoodTask.strings[EatFoodTask.constants[1]] = EatFoodTask.decryptText("", "");
        EatFoodTask.strings[EatFoodTask.constants[3]] = EatFoodTask.decryptText("", "");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Override
    public boolean run() {
        // When health equals eatAt exactly, this check fails and the task eats.
        if (Combat.getCurrentHealth() > this.config.eatAt()) {
            return EatFoodTask.constants[0] != 0;
        }
        // The first item that offers the action in strings[2] counts as food.
        Item item = Inventory.getFirst(i -> i.hasAction(strings[constants[3]]));
        if (EatFoodTask.isNull(item)) {
            Log.error(strings[constants[0]]);
            // Out of food: the message is logged, banking is switched on, and false is returned
            // because nothing was eaten.
            this.plugin.setBanking(EatFoodTask.constants[1] != 0);
            return EatFoodTask.constants[0] != 0;
        }
        // Eating uses the action in strings[1], which can differ from the action used to find the
        // item.
        item.interact(strings[constants[1]]);
        sleep(EatFoodTask.constants[2]);
        return EatFoodTask.constants[1] != 0;
    }

    @Inject
    public EatFoodTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.config = config;
        this.hazardTracker = plugin.getHazardTracker();
    }

    private static String decryptText(String string, String string2) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode constants[3] is 2, Cipher.DECRYPT_MODE; the key is the digest of string2, and
            // string holds the Base64 ciphertext.
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On any exception the stack trace is printed and null is stored for that entry.
            exception.printStackTrace();
            return null;
        }
    }
}
