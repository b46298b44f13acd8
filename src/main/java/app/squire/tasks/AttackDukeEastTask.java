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

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attack Duke East", priority = 300, blocking = true)
public class AttackDukeEastTask extends Task {
    private static String[] strings;
    final HazardTracker hazardTracker;
    final SquireDukeSucellus plugin;
    private static int[] ints;

    // Constant tables are built once at class load
    static {
        initIntConstants();
        initStringConstants();
    }

    public boolean run() {
        NPC duke = NPCs.getNearest(npc -> {
            int n;
            if (isNonZero(npc.getName().equals(strings[ints[5]]) ? 1 : 0)) {
                String[] actions = new String[ints[1]];
                actions[ints[0]] = strings[ints[3]];
                if (isNonZero(npc.hasAction(actions) ? 1 : 0)) {
                    n = ints[1];
                    "".length();
                    if (((0x1F ^ 0x17) & ~(0x4A ^ 0x42)) != 0) {
                        return ((0xC9 ^ 0x83) & ~(0xE1 ^ 0xAB) & 1) != 0;
                    }
                } else {
                    n = ints[0];
                }
            } else {
                n = ints[0];
            }
            return (n & 1) != 0;
        });

        if (isNull(duke)) {
            return ints[0] != 0;
        }

        TileObject poison = TileObjects.getNearest(object -> {
            int n;
            if (isNonZero(object.getName().equals(strings[ints[2]]) ? 1 : 0)) {
                String[] actions = new String[ints[1]];
                actions[ints[0]] = strings[ints[4]];
                if (isNonZero(object.hasAction(actions) ? 1 : 0)) {
                    n = ints[1];
                    "".length();
                    if (((0xF8 ^ 0xC6) & ~(0x52 ^ 0x6C)) >= " ".length()) {
                        return ((0x3F ^ 0x3B) & ~(0x92 ^ 0x96) & 1) != 0;
                    }
                } else {
                    n = ints[0];
                }
            } else {
                n = ints[0];
            }
            return (n & 1) != 0;
        });

        if (isNull(poison)) {
            return ints[0] != 0;
        }

        Player local = Players.getLocal();

        if (isNull(local)) {
            return ints[0] != 0;
        }

        if (isNonZero(TileHelper.getAreaFromTwoOffset(poison).contains(local) ? 1 : 0) && !isZero(TileHelper.isObjectFarWest(poison) ? 1 : 0)) {
            hazardTracker.getGraphicsObject();

            int currentTick = Static.getClient().getTickCount();
            this.plugin.setSpawnPending(ints[1] != 0);
            if (isGreaterThan(currentTick - hazardTracker.getGraphicTick(), ints[2]) && isNotEqual(currentTick - hazardTracker.getLastAnimationTick(), ints[3])) {
                Actor target = Players.getLocal().getInteracting();
                boolean n = isNotNull(target) && isNonZero(target.hasAction(action -> strings[ints[0]].equals(action)) ? 1 : 0);

                if (isNonZero(n ? 1 : 0)) {
                    return ints[1] != 0;
                }

                duke.interact(strings[ints[1]]);
                return ints[1] != 0;
            }

            Movement.setDestination(TileHelper.getPointOffsetSeven(poison));
            return ints[1] != 0;
        }

        return ints[0] != 0;
    }

    private static void initIntConstants() {
        ints = new int[8];
        ints[0] = (0x4D ^ 0xB) & ~(0x6C ^ 0x2A);
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = 0xBC ^ 0xB9;
        ints[4] = "   ".length();
        ints[5] = 0x54 ^ 0xD ^ (0xC7 ^ 0x9A);
        ints[6] = 0x17 ^ 0x11;
        ints[7] = 0x45 ^ 0x4D;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isGreaterThan(int n, int n2) {
        return n > n2;
    }

    private static String decryptDes(String strToDecrypt, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                    "").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    @Inject
    public AttackDukeEastTask(SquireDukeSucellus plugin) {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static String decryptCipher(String strToDecrypt, String secret) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(
                    secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initStringConstants() {
        strings = new String[ints[6]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decryptDes("", "");
        strings[ints[3]] = decryptCipher("", "");
    }
}
