package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Start Fight", priority = 201, blocking = true)
public class MoveToFightTask extends Task {

    // Encrypted string constants, decoded once when the class loads
    private static String[] strings;

    final SquireDukeSucellus plugin;
    final HazardTracker hazardTracker;

    static {
        loadStrings();
    }

    @Inject
    public MoveToFightTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    @Override
    public boolean run() {
        if (hazardTracker.getPoisonCount() < 2) {
            return false;
        }

        Player player = Players.getLocal();
        if(isNull(player)) {
            return false;
        }

        if(isNotEqual(Inventory.getCount(strings[0]), 2)) {
            return false;
        }

        TileObject orb = TileObjects.getNearest(t -> t.getName().equals(strings[1]) && t.hasAction(strings[2]));
        if(isNull(orb))
            return false;

        if(TileHelper.getAreaFromTwoOffset(orb).contains(player)) {
            return false;
        }

        NPC nearestNPC = NPCs.getNearest(npc -> isEqual(npc.getId(), TileHelper.offsetIndexI) && isNotEqual(npc.getGraphic(), -1));

        if(isNotNull(nearestNPC)) {
            return true;
        }

        Movement.setDestination(TileHelper.getPointOffsetZero(orb));

        return true;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static void loadStrings() {
        strings = new String[3];
        strings[0] = xorDecrypt("", "");
        strings[1] = blowfishDecrypt("", "");
        strings[2] = blowfishDecrypt("", "mbpai");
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

    // Blowfish-decrypts Base64 text with a key derived from the digest of the given key
    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
