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
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Collect Salax Salt", priority = 80, blocking = true)
public class CollectSaltTask extends Task
{
	private static int[] indices;
	private static String[] strings;

	private final SquireDukeSucellus plugin;
	private final HazardTracker hazardTracker;

	// Lookup tables, filled once when the class loads
	static
	{
		initIndices();
		initStrings();
	}

	private static void initIndices()
	{
		indices = new int[9];
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 12;
		indices[3] = 2;
		indices[4] = -1;
		indices[5] = 3;
		indices[6] = 4;
		indices[7] = 5;
		indices[8] = 8;
	}

	private static void initStrings()
	{
		strings = new String[indices[7]];
		strings[0] = xorDecode("", "");
		strings[1] = desDecryptPadded("", "");
		strings[2] = desDecrypt("", "");
		strings[3] = desDecrypt("", "");
		strings[4] = desDecrypt("", "");
	}

	@Inject
	public CollectSaltTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		this.hazardTracker = plugin.getHazardTracker();
	}

	@Override
	public boolean run()
	{

		if (toBoolean(hazardTracker.getSaltCount()))
			return ((0x8 ^ 0x32) & ~(0xfb ^ 0xd5) & 2) != 0;
		TileObject front = TileObjects.getNearest(tileObject -> toBoolean(tileObject.getName().equals(CollectSaltTask.strings[3]) ? 1 : 0)
				&& tileObject.hasAction(CollectSaltTask.strings[4]));
		if (isNull(front))
			return ((0x8d ^ 0xbb) << (" ".length() ^ " ".length()) & 1) != 0;

			Player local = Players.getLocal();
			if (isNull(local))
			return ((0xd9 ^ 0x85) << " ".length() & 1) != 0;
			Item salt = Inventory.getFirst(CollectSaltTask.strings[0]);
			if (isNotNull(salt))
			{
			if (isAtLeast(salt.getQuantity(), indices[2]))
				return indices[0] != 0;
			}

			TileObject source = TileObjects.getNearest(CollectSaltTask.strings[1]);
			if (isNull(source))
			return ((0xa1 ^ 0x8d) << " ".length() & 1) != 0;

			if (toBoolean(TileHelper.getAreaFromEightOffset(front).contains(local) ? 1 : 0)) {
			NPC nearestNPC = NPCs.getNearest(npc -> npc.getId() != TileHelper.offsetIndexI ? false : notEquals(npc.getGraphic(), -" ".length()));
			if (isNotNull(nearestNPC))
			return indices[1] != 0;
		}

		source.interact(CollectSaltTask.strings[2]);
		return indices[1] != 0;
	}

	private static String xorDecode(String encodedBase64, String key) {
		String decodedString = new String(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedKey = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = CollectSaltTask.indices[0], index = CollectSaltTask.indices[0];
		char[] chars = decodedString.toCharArray();
		int length = chars.length;

		for(i = CollectSaltTask.indices[0]; i < length; ++i) {
			char c = chars[i];
			decodedKey.append((char)(c ^ keyChars[index % keyChars.length]));
			++index;
		}

		return String.valueOf(decodedKey);
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean notEquals(int a, int b) {
		return a != b;
	}

	private static boolean toBoolean(int n) {
		return n != 0;
	}

	private static String desDecrypt(String encryptedText, String secretKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec key = new SecretKeySpec(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(CollectSaltTask.indices[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String desDecryptPadded(String encryptedText, String secretKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), CollectSaltTask.indices[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(CollectSaltTask.indices[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isAtLeast(int a, int b)
	{
		return a >= b;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isLess(int a, int b)
	{
		return a < b;
	}

	private static boolean isEqual(int a, int b)
	{
		return a == b;
	}
}
