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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Swapping Sides", priority = 301, blocking = true)
public class SwapSidesTask extends Task
{
    private static String[] strings;
    private static int[] constants;
    final HazardTracker hazardTracker;
    final SquireDukeSucellus plugin;
    
    @Inject
    public SwapSidesTask(final SquireDukeSucellus plugin) {
        super();
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }
    
    @Override
    public boolean run() {
        if (!this.plugin.isAwaitingSpawn()) {
            return SwapSidesTask.constants[0] != 0;
        }
        if (isNull(NPCs.getNearest((NPC npc) -> isNonZero(npc.getName().equals(SwapSidesTask.strings[SwapSidesTask.constants[2]]) ? 1 : 0)
                && isNonZero(npc.hasAction(new String[] { SwapSidesTask.strings[SwapSidesTask.constants[3]] }) ? 1 : 0)))) {
            this.plugin.setAwaitingSpawn(SwapSidesTask.constants[0] != 0);
            return SwapSidesTask.constants[0] != 0;
        }
        final TileObject object = TileObjects.getNearest((TileObject tileObject) -> isNonZero(tileObject.getName().equals(SwapSidesTask.strings[SwapSidesTask.constants[0]]) ? 1 : 0)
                && isNonZero(tileObject.hasAction(new String[] { SwapSidesTask.strings[SwapSidesTask.constants[1]] }) ? 1 : 0));
        if (isNull(object)) {
            return SwapSidesTask.constants[0] != 0;
        }
        if (isNonZero(this.hazardTracker.isActive() ? 1 : 0)) {
            if (isNonZero(TileHelper.isObjectFarEast(object) ? 1 : 0)) {
                this.plugin.setAwaitingSpawn(SwapSidesTask.constants[0] != 0);
                return SwapSidesTask.constants[0] != 0;
            }
            Movement.setDestination(TileHelper.getPointOffsetFive(object));
        }
        else {
            if (isNonZero(TileHelper.isObjectFarWest(object) ? 1 : 0)) {
                this.plugin.setAwaitingSpawn(SwapSidesTask.constants[0] != 0);
                return SwapSidesTask.constants[0] != 0;
            }
            Movement.setDestination(TileHelper.getPointOffsetSeven(object));
        }
        return SwapSidesTask.constants[1] != 0;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }
    
    static {
        initConstants();
        initStrings();
    }
    
    private static void initConstants() {
        (SwapSidesTask.constants = new int[5])[0] = ((0x9b ^ 0x8C) & ~(0x16 ^ 0x1));
        SwapSidesTask.constants[1] = " ".length();
        SwapSidesTask.constants[2] = "  ".length();
        SwapSidesTask.constants[3] = "   ".length();
        SwapSidesTask.constants[4] = (157 ^ 0x99);
    }
    
    private static void initStrings() {
        (SwapSidesTask.strings = new String[SwapSidesTask.constants[4]])[SwapSidesTask.constants[0]] = cipherDecrypt("", "");
        SwapSidesTask.strings[SwapSidesTask.constants[1]] = xorDecode("", "");
        SwapSidesTask.strings[SwapSidesTask.constants[2]] = cipherDecrypt("", "");
        SwapSidesTask.strings[SwapSidesTask.constants[3]] = cipherDecrypt("", "");
    }
    
    private static String xorDecode(String str, final String input) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = input.toCharArray();
        int n = SwapSidesTask.constants[0];
        final char[] chars = str.toCharArray();
        final int length = chars.length;
        int i = SwapSidesTask.constants[0];
        while (isLessThan(i, length)) {
            builder.append((char)(chars[i] ^ keyChars[n % keyChars.length]));
            ++n;
            ++i;
            if ((0x4a ^ 0x4e) < 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    private static String cipherDecrypt(final String encoded, final String secret) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // mode 2 is Cipher.DECRYPT_MODE
            cipher.init(SwapSidesTask.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
