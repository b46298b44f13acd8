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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walk To Musca Mushroom", priority = 99, blocking = true)
public class WalkToMuscaMushroom extends Task
{
	private static final String ITEM_NAME = decodeCipher("", "");
	private static final String OBJECT_NAME = decodeXor("", "");
	private static final String OBJECT_ACTION = decodeXor("", "");
	
	final HazardTracker hazardTracker;
	final SquireDukeSucellus plugin;
	
	@Inject
	public WalkToMuscaMushroom(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		hazardTracker = plugin.getHazardTracker();
	}
	
	public boolean run()
	{
		if (hazardTracker.getMuscaCount() != 0)
		{
			return false;
		}
		
		final TileObject musca = TileObjects.getNearest(object -> object.getName().equals(OBJECT_NAME) && object.hasAction(OBJECT_ACTION));
		
		if (musca == null)
		{
			return false;
		}
		
		final Player local = Players.getLocal();
		
		if (local == null)
		{
			return false;
		}
		
		if (TileObjectPoints.getBaseArea(musca).contains(local))
		{
			return false;
		}
		
		final Item item = Inventory.getFirst(ITEM_NAME);
		
		if (item != null && item.getQuantity() >= 12)
		{
			return false;
		}
		
		if (!TileObjectPoints.getOriginArea(musca).contains(local)
			&& !TileObjectPoints.getOriginShiftedPoint(musca).equals(local.getWorldLocation()))
		{
			Movement.setDestination(TileObjectPoints.getOriginShiftedPoint(musca));
			return true;
		}
		
		Movement.setDestination(TileObjectPoints.getShiftedPoint(musca));
		return true;
	}
	
	// Decrypts a Base64 payload with a key derived from the digest of the given key string
	private static String decodeCipher(String encoded, String key)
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
	
	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}
}
