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

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.account.LocalPlayer;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Looting", blocking = true, priority = 5000)
public class LootingTask extends Task {
    private final SquireDukeSucellus plugin;
    private final SquireDukeSucellusConfig config;
    private HazardTracker hazardTracker;

    @Inject
    public LootingTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.config = config;
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    @Override
    public boolean run() {
        if (isZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
            return false;
        }

        TileItem ti = TileItems.getNearest(i -> LootNames.LOOT.contains(i.getName()));
        if (isNull(ti)) {
            // Only ironman accounts pick up the extra items
            if (isZero(LocalPlayer.getAccountType().isIronman() ? 1 : 0) &&
                    isZero(LocalPlayer.getAccountType().isGroupIronman() ? 1 : 0)) {
                plugin.setFightStarted(false);
                return false;
            }
            ti = TileItems.getNearest(i -> LootNames.IRONMAN_LOOT.contains(i.getName()));
            if (isNull(ti)) {
                plugin.setFightStarted(false);
                return false;
            }
        }
        if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            Item item = Inventory.getFirst(i -> i.hasAction(stringConstants[intConstants[2]]));
            if (isNull(item)) {
                plugin.setFightStarted(false);
                plugin.setBanking(true);
                return false;
            }
            item.interact(stringConstants[intConstants[0]]);
            return true;
        }
        ti.interact(stringConstants[intConstants[1]]);
        return true;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static int[] intConstants;

    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = (0xc0 ^ 0xa6 ^ (0x3e ^ 0x7c)) & (41 + 115 - 95 + 87 ^ 138 + 9 - 23 + 52 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] =
                decryptXor("", "");
        stringConstants[intConstants[1]] =
                decryptBlowfish("", "");
        stringConstants[intConstants[2]] =
                decryptBlowfish("", "kDajs");
    }

    private static String decryptBlowfish(String stringToBeDecoded, String key) {
        try {
            SecretKeySpec keys = new SecretKeySpec(
                    MessageDigest
                            .getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keys);
            return new String(cipher.doFinal(Base64.getDecoder().decode(stringToBeDecoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String stringToBeDecoded, String key) {
        stringToBeDecoded = new String(Base64.getDecoder().decode(stringToBeDecoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = intConstants[0];
        for (char stringChar : stringToBeDecoded.toCharArray()) {
            sb.append((char) (stringChar ^ keyChars[index % keyChars.length]));
            "".length();
            index += " ".length();
            "".length();
            if (((0x73 ^ 0x68 ^ (0x2 ^ 0x1d)) & (0x24 ^ 0x41 ^ (0x6 ^ 0x79) ^ -" ".length())) >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
