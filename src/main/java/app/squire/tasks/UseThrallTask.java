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

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.magic.Thralls;

@TaskDesc(name = "Using thrall", priority = 4999)
public class UseThrallTask extends Task
{
    private static int[] constants;
    private final HazardTracker hazardTracker;
    private static String[] strings;
    private final SquireDukeSucellus plugin;
    
    @Inject
    public UseThrallTask(final SquireDukeSucellus plugin, final HazardTracker hazardTracker) {
        this.plugin = plugin;
        this.hazardTracker = hazardTracker;
    }
    
    @Override
    public boolean run() {
        if (isZero(Thralls.canUse() ? 1 : 0)) {
            return UseThrallTask.constants[0] != 0;
        }
        final NPC nearest = NPCs.getNearest((NPC npc) -> isNonZero(npc.getName().equals(UseThrallTask.strings[UseThrallTask.constants[2]]) ? 1 : 0)
                && isNonZero(npc.hasAction(new String[] { UseThrallTask.strings[UseThrallTask.constants[3]] }) ? 1 : 0));
        if (isNull(nearest)) {
            return UseThrallTask.constants[0] != 0;
        }
        final TileObject object = TileObjects.getNearest((TileObject tileObject) -> isNonZero(tileObject.getName().equals(UseThrallTask.strings[UseThrallTask.constants[0]]) ? 1 : 0)
                && isNonZero(tileObject.hasAction(new String[] { UseThrallTask.strings[UseThrallTask.constants[1]] }) ? 1 : 0));
        if (isNull(object)) {
            return UseThrallTask.constants[0] != 0;
        }
        final Player local = Players.getLocal();
        if (isNull(local)) {
            return UseThrallTask.constants[0] != 0;
        }
        if (isZero(TileHelper.getAreaFromTwoOffset(object).contains(local) ? 1 : 0) && isZero(TileHelper.isObjectFarEast(object) ? 1 : 0) && isZero(TileHelper.isObjectFarWest(object) ? 1 : 0)) {
            return UseThrallTask.constants[0] != 0;
        }
        return Thralls.useBestThrall();
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    static {
        initConstants();
        initStrings();
    }
    
    private static void initConstants() {
        (UseThrallTask.constants = new int[6])[0] = ((0xa0 ^ 0x89) & ~(0x3d ^ 0x14));
        UseThrallTask.constants[1] = " ".length();
        UseThrallTask.constants[2] = "  ".length();
        UseThrallTask.constants[3] = "   ".length();
        UseThrallTask.constants[4] = ((0x62 ^ 0x67) ^ " ".length());
        UseThrallTask.constants[5] = (0x91 ^ 0x99);
    }
    
    private static void initStrings() {
        (UseThrallTask.strings = new String[UseThrallTask.constants[4]])[UseThrallTask.constants[0]] = desDecrypt("", "");
        UseThrallTask.strings[UseThrallTask.constants[1]] = desDecrypt("", "");
        UseThrallTask.strings[UseThrallTask.constants[2]] = xorDecode("", "");
        UseThrallTask.strings[UseThrallTask.constants[3]] = xorDecode("", "");
    }
    
    private static String xorDecode(String str, final String input) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = input.toCharArray();
        int n = UseThrallTask.constants[0];
        final char[] chars = str.toCharArray();
        final int length = chars.length;
        int i = UseThrallTask.constants[0];
        while (isLessThan(i, length)) {
            builder.append((char)(chars[i] ^ keyChars[n % keyChars.length]));
            ++n;
            ++i;
            if ("  ".length() < -" ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    private static String desDecrypt(final String encoded, final String secret) {
        try {
            // the digest is cut down to the 8 bytes a DES key needs
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), UseThrallTask.constants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // mode 2 is Cipher.DECRYPT_MODE
            cipher.init(UseThrallTask.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
