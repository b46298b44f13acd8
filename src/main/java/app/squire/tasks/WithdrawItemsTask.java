package app.squire.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Withdrawing items", priority = 2147482647, blocking = true)
public class WithdrawItemsTask extends DukeBankTask {
    private static int[] ints;
    private static String[] strings;

    // Constant tables are built once at class load
    static {
        initIntConstants();
        initStringConstants();
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Override
    public boolean execute() {
        if (isZero(isAtBank() ? 1 : 0)) {
            return ints[0] != 0;
        }

        BankLoadout bankLoadout = getBankLoadout();

        if (isNull(bankLoadout)) {
            Log.error(strings[ints[0]]);
            return ints[0] != 0;
        }

        if (isZero(bankLoadout.needsToBank() ? 1 : 0)) {
            Log.info(strings[ints[1]]);
            squireDukeSucellusPlugin.setBanking(ints[0] != 0);
            return ints[0] != 0;
        }

        if (isZero(Bank.isOpen() ? 1 : 0)) {
            TileObject target = TileObjects.getNearest(squireDukeSucellusConfig.bank().getLocation(), object -> {
                String[] actions = new String[ints[1]];
                actions[ints[0]] = strings[ints[6]];
                int i;
                if (isZero(object.hasAction(actions) ? 1 : 0) && !isNonZero(object.getName().contains(strings[ints[7]]) ? 1 : 0)) {
                    i = ints[0];
                } else {
                    i = ints[1];
                    "".length();
                    if (-"  ".length() >= 0) {
                        return ((0x56 ^ 0x42) & ~(0x65 ^ 0x71) & 1) != 0;
                    }
                }
                return (i & 1) != 0;
            });

            if (isNull(target)) {
                Movement.walkTo(squireDukeSucellusConfig.bank().getLocation());
                "".length();
                return ints[1] != 0;
            }

            String[] bankActions = new String[ints[2]];
            bankActions[ints[0]] = strings[ints[2]];
            bankActions[ints[1]] = strings[ints[3]];

            target.interact(bankActions);
            return ints[1] != 0;
        }

        if (isZero((BankLoadouts.withdrawWithRetries(bankLoadout, ints[4])) ? 1 : 0)) {
            Log.info(strings[ints[5]]);
        }

        return ints[1] != 0;
    }

    private static void initStringConstants() {
        strings = new String[ints[8]];
        strings[ints[0]] = decryptCipher("", "");
        strings[ints[1]] = decryptCipher("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[3]] = xorDecode("", "");
        strings[ints[5]] = decryptDes("", "");
        strings[ints[6]] = xorDecode("", "");
        strings[ints[7]] = xorDecode("", "");
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String decryptDes(String strToDecrypt, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
                    "").digest(secret.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(
                    strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String strToDecrypt, String secret) {
        strToDecrypt = new String(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = secret.toCharArray();
        int keyIndex = ints[0];
        char[] valChars = strToDecrypt.toCharArray();
        int length = valChars.length;
        int index = ints[0];
        while (isLessThan(index, length)) {
            char c = valChars[index];
            output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (((0x78 ^ 0x39) & ~(0x15 ^ 0x54)) <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(output);
    }

    private static void initIntConstants() {
        ints = new int[10];
        ints[0] = (9 + 162 - 55 + 77 ^ 140 + 130 - 147 + 21) & (0x28 ^ 0x46 ^ (0x9B ^ 0xA4) ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 5 + 129 - 59 + 87 ^ 70 + 55 - 120 + 163;
        ints[5] = 0x4F ^ 0x10 ^ (4 ^ 0x5F);
        ints[6] = 0x48 ^ 0x55 ^ (0x63 ^ 0x7B);
        ints[7] = 0xB1 ^ 0xB7;
        ints[8] = 0x7F ^ 0x78;
        ints[9] = 0x36 ^ 0x48 ^ (0x11 ^ 0x67);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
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
}
