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
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Start Fight", priority = 201, blocking = true)
public class UseItemOnNpcTask extends Task {

    // Encrypted string constants, decoded once when the class loads
    private static String[] strings;

    final SquireDukeSucellus plugin;
    final HazardTracker hazardTracker;

    static {
        loadStrings();
    }

    @Inject
    public UseItemOnNpcTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    @Override
    public boolean run() {
        if (hazardTracker.getPoisonCount() < 2) {
            return false;
        }
        TileObject orb = TileObjects.getNearest(t -> t.getName().equals(strings[2]) && t.hasAction(strings[3]));
        if(isNull(orb))
            return false;
        Player player = Players.getLocal();
        if(isNull(player)) {
            return false;
        }
        if(!TileHelper.getAreaFromTwoOffset(orb).contains(player)) {
            return false;
        }

        Item item = Inventory.getFirst(strings[0]);
        if(isNull(item)) {
            return false;
        }

        NPC npc = NPCs.getNearest(strings[1]);
        if(isNull(npc)) {
            return false;
        }
        item.useOn(npc);

        return true;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void loadStrings() {
        strings = new String[4];
        strings[0] = xorDecrypt("", "");
        strings[1] = desDecrypt("", "");
        strings[2] = xorDecrypt("", "");
        strings[3] = xorDecrypt("", "");
    }

    // Base64-decodes the text, then XORs it with the key repeated over its length
    private static String xorDecrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(out);
    }

    // DES-decrypts Base64 text with a key derived from the digest of the given key
    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
