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
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Deposit Salax Salt", priority = 79, blocking = true)
public class DepositSaltTask
		extends Task
{
	private static int[] indices;
	private static String[] strings;

	final SquireDukeSucellus plugin;
	final HazardTracker hazardTracker;

	// Lookup tables, filled once when the class loads
	static
	{
		initIndices();
		initStrings();
	}

	private static void initIndices()
	{
		indices = new int[8];
		indices[0] = 0;
		indices[1] = 2;
		indices[2] = 1;
		indices[3] = 6;
		indices[4] = 3;
		indices[5] = 4;
		indices[6] = 5;
		indices[7] = 8;
	}

	private static void initStrings()
	{
		strings = new String[indices[3]];
		strings[0] = desDecrypt("", "");
		strings[1] = desDecryptPadded("", "");
		strings[2] = desDecryptPadded("", "");
		strings[3] = desDecryptPadded("", "");
		strings[4] = xorDecode("", "");
		strings[5] = desDecrypt("", "");
	}

	@Inject
	public DepositSaltTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		this.hazardTracker = plugin.getHazardTracker();
	}


	@Override
	public boolean run()
	{
		TileObject front = TileObjects.getNearest(tileObject -> toBoolean(tileObject.getName().equals(DepositSaltTask.strings[4]) ? 1 : 0) && tileObject.hasAction(DepositSaltTask.strings[5]));
		if (isNull(front))
			return indices[0] != 0;

			Player local = Players.getLocal();
			if (isNull(local))
			return ((0x4f ^ 0x19) << " ".length() & 1) != 0;

			int saltCount = hazardTracker.getSaltCount();
			if (isAtLeast(saltCount, "  ".length()))
			return ((0xf1 ^ 0xa1) << "  ".length() & 1) != 0;
			Item salt = Inventory.getFirst(DepositSaltTask.strings[0]);
			if (isNotNull(salt))
			{
				if (!isLess(salt.getQuantity(), indices[3]))
				{
					// Pick the matching object on the side of the front object given by the tracker's count
					TileObject target = TileObjects.getNearest(tileObject -> {
						if (tileObject.hasAction(DepositSaltTask.strings[1])
								&& !isZero(tileObject.getName().equals(DepositSaltTask.strings[3]) ? 1 : 0))
						{
							if (isEqual(saltCount, indices[2]))
							{
								return isGreater(tileObject.getWorldX(), front.getWorldX());
							}
							return isLess(tileObject.getWorldX(), front.getWorldX());
						}
						return false;
					});
					if (isNull(target))
					{
						return indices[0] != 0;
					}
					target.interact(DepositSaltTask.strings[1]);
					return indices[2] != 0;
				}
			}
			return ((0xe ^ 0x5b) >> " ".length() & 1) != 0;
	}

	private static String xorDecode(String encodedBase64, String key) {
		String decodedString = new String(Base64.getDecoder().decode(encodedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedKey = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = DepositSaltTask.indices[0], index = DepositSaltTask.indices[0];
		char[] chars = decodedString.toCharArray();
		int length = chars.length;

		for(i = DepositSaltTask.indices[0]; i < length; ++i) {
			char c = chars[i];
			decodedKey.append((char)(c ^ keyChars[index % keyChars.length]));
			++index;
		}

		return String.valueOf(decodedKey);
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static String desDecryptPadded(String encryptedText, String secretKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), DepositSaltTask.indices[7]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(DepositSaltTask.indices[1], key);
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

	private static boolean toBoolean(int n) {
		return n != 0;
	}

	private static String desDecrypt(String encryptedText, String secretKey) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			SecretKeySpec key = new SecretKeySpec(sha.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(DepositSaltTask.indices[1], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isGreater(int a, int b)
	{
		return a > b;
	}

	private static boolean isLess(int a, int b)
	{
		return a < b;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isEqual(int a, int b)
	{
		return a == b;
	}
}
