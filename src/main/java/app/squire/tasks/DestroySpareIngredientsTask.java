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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Destroying Spare Ingredients", priority = 250)
public class DestroySpareIngredientsTask extends Task
{
    private static String[] strings;

    static
    {
        strings = new String[8];
        strings[0] = decryptBlockCipher("", "");
        strings[1] = decryptBlockCipher("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptBlockCipher("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptBlockCipher("", "");
        strings[6] = decryptBlockCipher("", "");
        strings[7] = decryptBlockCipher("", "");
    }

    final HazardTracker hazardTracker;
    final SquireDukeSucellus plugin;

    @Inject
    public DestroySpareIngredientsTask(SquireDukeSucellus plugin)
    {
        this.plugin = plugin;
        this.hazardTracker = plugin.getHazardTracker();
    }

    public boolean run()
    {
        Item item;
        if (hazardTracker.getMuscaCount() >= 2)
        {
            item = Inventory.getFirst(strings[0]);
            if (item != null)
            {
                item.interact(strings[1]);
                return true;
            }
        }

        if (hazardTracker.getArderCount() >= 2)
        {
            item = Inventory.getFirst(strings[2]);
            if (item != null)
            {
                item.interact(strings[3]);
                return true;
            }
        }

        if (hazardTracker.getSaltCount() >= 2)
        {
            item = Inventory.getFirst(strings[4]);
            if (item != null)
            {
                item.interact(strings[5]);
                return true;
            }
        }

        if (Inventory.getCount(false, x -> TileHelper.groupNames.contains(x.getName())) + Inventory.getFreeSlots() < 2)
        {
            item = Inventory.getFirst(x -> x.hasAction(strings[7]));
            if (item != null)
            {
                item.interact(strings[6]);
                return true;
            }
            else
            {
                plugin.setFightStarted(false);
                plugin.setBanking(true);
                return false;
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

    // Decrypts Base64 text with a block cipher keyed by the digest of the given key.
    private static String decryptBlockCipher(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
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
