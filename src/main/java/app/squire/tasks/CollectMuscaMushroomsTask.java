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

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Musca Mushrooms", priority = 100, blocking = true)
public class CollectMuscaMushroomsTask extends Task
{
    private static String[] strings;

    static
    {
        strings = new String[2];
        strings[0] = decryptBlowfish("", "");
        strings[1] = decryptBlowfish("", "");
    }

    final HazardTracker hazardTracker;
    final SquireDukeSucellus plugin;

    @Inject
    public CollectMuscaMushroomsTask(SquireDukeSucellus plugin)
    {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    public boolean run()
    {
        Item mushroom = Inventory.getFirst(strings[0], strings[1]);
        if (mushroom != null)
        {
            Item tool = Inventory.getFirst(233);
            if (tool != null)
            {
                tool.useOn(mushroom);
                return true;
            }
        }
        return false;
    }

    // Decrypts Base64 Blowfish text with the digest of the given key.
    private static String decryptBlowfish(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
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
