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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Collect Poison", priority = 200, blocking = true)
public class CollectPoisonTask extends Task
{
    private static String[] strings;

    static
    {
        strings = new String[5];
        strings[0] = decryptDes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptXor("", "");
        strings[4] = decryptXor("", "");
    }

    final HazardTracker hazardTracker;
    final SquireDukeSucellus plugin;

    @Inject
    public CollectPoisonTask(SquireDukeSucellus plugin)
    {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    public boolean run()
    {
        if (hazardTracker.getPoisonCount() < 2 && hazardTracker.getSaltCount() >= 2
               && hazardTracker.getMuscaCount() >= 2 && hazardTracker.getArderCount() >= 2)
        {
            TileObject sigil = TileObjects.getNearest(x -> x.getName().equals(strings[3]) && x.hasAction(strings[4]));
            if (sigil != null)
            {
                int poisonCount = hazardTracker.getPoisonCount();
                TileObject poison = TileObjects.getNearest(x -> x.hasAction(strings[1]) && x.getName().equals(strings[2])
                    && (poisonCount == 0 ? x.getWorldX() > sigil.getWorldX() : x.getWorldX() < sigil.getWorldX()));

                if (poison != null)
                {
                    poison.interact(strings[0]);
                    return true;
                }
            }
        }
        return false;
    }

    // Base64-decodes the text, then XORs each character with the repeating key.
    private static String decryptXor(String encoded, String key)
    {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return result.toString();
    }

    // Decrypts Base64 DES text with a key derived from the digest of the given key.
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

}
