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
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Exit Arder Area", priority = 87, blocking = true)
public class ExitArderArea extends Task {

    final SquireDukeSucellus plugin;
    final HazardTracker hazardTracker;

    @Inject
    public ExitArderArea(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    private static boolean isZero(int n) {
        if (n == 0) {
            return true;
        }
        return false;
    }

    private static String xorDecode(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] k_ = k.toCharArray();
        int j = ints[0];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ k_[j % k_.length]));
            "".length();
            j++;
            "".length();
            if (-"  ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static String decryptHashedKey(String s, String k) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String s, String k) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(k.getBytes(StandardCharsets.UTF_8)), ints[5]), "DES");
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(ints[3], key);
            return new String(decipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    // Constant table: 0, 1, 12, 2, 3, 8
    private static void initInts() {
        ints = new int[6];
        ints[0] = (113 + 8 - 112 + 157 ^ 98 + 32 - 50 + 91) & (0xd2 ^ 0x84 ^ (0x7b ^ 0x20) ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = 0x6b ^ 0x67;
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 14 + 8 - -48 + 72 ^ 63 + 54 - 13 + 30;
    }

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[1]] = decryptHashedKey("", "");
        strings[ints[3]] = decryptDes("", "");
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNonZero(int n) {
        if (n != 0) {
            return true;
        }
        return false;
    }
    private static String[] strings;
    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    public boolean run() {

        if (isNonZero(hazardTracker.getArderCount())) {
            return ints[0] != 0;
        }

        final TileObject arderMushroom = TileObjects.getNearest(object -> {
            int match;
            if (isNonZero(object.getName().equals(strings[ints[1]]) ? 1 : 0) && isNonZero(object.hasAction(strings[ints[3]]) ? 1 : 0)) {
                match = ints[1];
                "".length();
                if ((0xbd ^ 0xb9) <= 0) {
                    return ((0xc ^ 0x28) & ~(0x87 ^ 0xa3) & 1) != 0;
                }
            } else {
                match = ints[0];
            }
            return (match & 1) != 0;
        });

        if (isNull(arderMushroom)) {
            return ints[0] != 0;
        }

        final Player player = Players.getLocal();
        if (isNull(player)) {
            return ints[0] != 0;
        }

        if (isNonZero(TileObjectAreas.getObjectWorldArea(arderMushroom).contains(player) ? 1 : 0)) {
            return ints[0] != 0;
        }

        final Item spores = Inventory.getFirst(strings[ints[0]]);

        if (!isNotNull(spores) || isLessThan(spores.getQuantity(), ints[2])) {
            return ints[0] != 0;
        }

        if (isNonZero(TileObjectAreas.getBaseArea(arderMushroom).contains(player) ? 1 : 0) && isZero(TileObjectAreas.getObjectLocation(arderMushroom).equals(player.getWorldLocation()) ? 1 : 0)) {
            Movement.setDestination(TileObjectAreas.getObjectLocation(arderMushroom));
            return ints[1] != 0;
        } else {
            Movement.setDestination(TileObjectAreas.getUpperLocation(arderMushroom));
            return ints[1] != 0;
        }
    }

}
