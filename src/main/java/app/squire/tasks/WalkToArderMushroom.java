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

@TaskDesc(name = "Walk To Arder Mushroom", priority = 89, blocking = true)
public class WalkToArderMushroom extends Task {

    final SquireDukeSucellus plugin;
    final HazardTracker hazardTracker;

    @Inject
    public WalkToArderMushroom(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    ints[5]
                ),
                "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    // Constant table: 0, 1, 12, 2, 3, 8
    private static void initInts() {
        ints = new int[6];
        ints[0] = (0x5 ^ 0x60 ^ (0x55 ^ 0x30)) & (0x7B ^ 0xCF ^ (0xB ^ 0x60) ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = 0xa9 ^ 0x96 ^ (0xbd ^ 0x8e);
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 0xE ^ 0x6;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNonZero(int n) {
        if (n != 0) {
            return true;
        }
        return false;
    }
    private static String[] strings;

    private static void initStrings() {
        strings = new String[ints[4]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[3]] = xorDecode("", "");
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
    private static int[] ints;
    static {
        initInts();
        initStrings();
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int n = ints[0];
        for (char c : data.toCharArray()) {
            stringBuilder.append((char)(c ^ keyChars[n % keyChars.length]));
            "".length();
            ++n;
            "".length();
            if ("  ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static boolean isZero(int n) {
        if (n == 0) {
            return true;
        }
        return false;
    }
    public boolean run() {

        if (isNonZero(hazardTracker.getArderCount())) {
            return ints[0] != 0;
        }

        TileObject arderMushroom = TileObjects.getNearest(object -> {
            int match;
            if (isNonZero(object.getName().equals(strings[ints[1]]) ? 1 : 0) && isNonZero(object.hasAction(strings[ints[3]]) ? 1 : 0)) {
                match = ints[1];
                "".length();
                if (((0 ^ 0x3d ^ (0x47 ^ 0x30)) & (0xde ^ 0xc5 ^ (0x96 ^ 0xc7) ^ -" ".length()))
                        > (14 + 95 - -72 + 5 ^ 181 + 42 - 46 + 13)) {
                    return ((37 + 104 - 8 + 23 ^ 0 + 45 - 18 + 105)
                            & (38 + 87 - 119 + 139 ^ 17 + 34 - -48 + 38 ^ -" ".length()) & 1) != 0;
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

        if (isNonZero(TileObjectAreas.getBaseArea(arderMushroom).contains(player) ? 1 : 0)) {
            return ints[0] != 0;
        }

        final Item spores = Inventory.getFirst(strings[ints[0]]);

        if (isNotNull(spores) && isGreaterOrEqual(spores.getQuantity(), ints[2])) {
            return ints[0] != 0;
        }

        if (isZero(TileObjectAreas.getOffsetArea(arderMushroom).contains(player) ? 1 : 0) && !isNonZero(TileObjectAreas.getLowerLocation(arderMushroom).equals(player.getWorldLocation()) ? 1 : 0)) {
            Movement.setDestination(TileObjectAreas.getLowerLocation(arderMushroom));
            return ints[1] != 0;
        } else {
            Movement.setDestination(TileObjectAreas.getShiftedLocation(arderMushroom));
            return ints[1] != 0;
        }
    }

}
