package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling Spec and Gear", priority = 305)
public class SpecGearTask extends Task {
    // Client enum mapping special attack weapons to their energy cost
    private static final int ENUM_SPECIAL_ENERGY = 906;
    private static final int LIGHTBEARER = 25975;

    final SquireDukeSucellus plugin;
    final HazardTracker hazardTracker;
    final SquireDukeSucellusConfig config;

    @Inject
    public SpecGearTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
        this.config = config;
    }

    @Override
    public boolean run() {
        if (isNull(NPCs.getNearest(npc ->
                npc.getName().equals(stringConstants[intConstants[9]]) &&
                        npc.hasAction(stringConstants[intConstants[10]]))))
        {
            if (isZero(config.lightbearer() ? 1 : 0))
                return false;
            Item lightbearer = Inventory.getFirst(LIGHTBEARER);
            if (isNull(lightbearer))
                return false;
            lightbearer.interact(stringConstants[intConstants[0]]);
            return false;
        }
        if (isNull(TileObjects.getNearest(object ->
                object.getName().equals(stringConstants[intConstants[7]]) &&
                        object.hasAction(stringConstants[intConstants[8]]))))
        {
            return false;
        }
        if (isNull(Players.getLocal()))
            return false;
        String weaponSpec = config.specGear().getSelected();
        if (isNotNull(weaponSpec) && !weaponSpec.equals(stringConstants[intConstants[1]])) {
            if (!greaterOrEqual(CombatOptions.getSpecialAttackEnergy(), getSpecEnergyCost())
                    || (isNonZero(config.lowHpSpec() ? 1 : 0) && greaterThan(hazardTracker.getBitState(), intConstants[3]))
            ) {
                equipBankLoadout();
                return false;
            }

            int specWepId = getSpecSetup().get(EquipmentInventorySlot.WEAPON);

            if (isZero(Arrays.stream(
                    Static
                            .getClient()
                            .getEnum(ENUM_SPECIAL_ENERGY)
                            .getKeys()
                    )
                    .anyMatch(key -> intEquals(key, specWepId))
                ? 1 : 0)) {
                Log.warn(stringConstants[intConstants[5]]);
                return false;
            }

            if (isZero(getSpecSetup().isEquipped() ? 1 : 0))
                getSpecSetup().swap();
            if (isNonZero(CombatOptions.isSpecialAttackActivated() ? 1 : 0))
                return false;
            Combat.toggleSpec();
            return true;
        }
        return false;
    }

    private EquipmentSetup getSpecSetup() {
        return config.specGear().selected(EquipmentSetup.class);
    }

    private int getSpecEnergyCost() {
        int specWepId = getSpecSetup().get(EquipmentInventorySlot.WEAPON);
        return Static.getClient().getEnum(ENUM_SPECIAL_ENERGY).getIntValue(specWepId) / 10;
    }

    private void equipBankLoadout() {
        EquipmentSetup setup = config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup();
        if (isZero(setup.isEquipped() ? 1 : 0))
            setup.swap();
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    private static boolean intEquals(int left, int right) {
        return left == right;
    }

    private static boolean greaterOrEqual(int left, int right) {
        return left >= right;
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

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static int[] intConstants;

    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[13];
        intConstants[0] = (0xc3 ^ 0x95) & ~(0x3 ^ 0x55);
        intConstants[1] = " ".length();
        intConstants[2] = -(~0x21c0 & 0x3bc1) & (~0x0 & 0x7f77);
        intConstants[3] = 0x6c ^ 0x2;
        intConstants[4] = -(~0x554 & 0x2d76) & (~0x1410 & 0x3fbb);
        intConstants[5] = "  ".length();
        intConstants[6] = 0xb8 ^ 0xb2;
        intConstants[7] = "   ".length();
        intConstants[8] = 0x5d ^ 0x12 ^ (0xd5 ^ 0x9e);
        intConstants[9] = 107 + 70 - 106 + 99 ^ 30 + 70 - -29 + 46;
        intConstants[10] = 0x93 ^ 0x95;
        intConstants[11] = 0x11 ^ 0x2a ^ (0x20 ^ 0x1c);
        intConstants[12] = 0x57 ^ 0x33 ^ (0x24 ^ 0x48);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[11]];
        stringConstants[intConstants[0]] =
                decryptDes("", "");
        stringConstants[intConstants[1]] =
                decryptDigest("", "");
        stringConstants[intConstants[5]] =
                decryptDes("", "");
        stringConstants[intConstants[7]] =
                decryptXor("", "");
        stringConstants[intConstants[8]] =
                decryptDes("", "");
        stringConstants[intConstants[9]] =
                decryptDigest("", "");
        stringConstants[intConstants[10]] =
                decryptDes("", "");
    }

    private static String decryptDes(String stringToBeDecoded, String key) {
        try {
            SecretKeySpec keys = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest
                                    .getInstance("")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[12]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keys);
            return new String(cipher.doFinal(Base64.getDecoder().decode(stringToBeDecoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDigest(String stringToBeDecoded, String key) {
        try {
            SecretKeySpec keys = new SecretKeySpec(
                    MessageDigest
                            .getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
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
            if ("   ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
