package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Dodge Gaze", priority = 500, blocking = true)
public class DodgeGazeTask extends Task
{
	final SquireDukeSucellus plugin;
	final HazardTracker hazardTracker;
	final SquireDukeSucellusConfig config;
	private static int[] ints;
	private static String[] strings;

	static
	{
		initInts();
		initStrings();
	}

	@Inject
	public DodgeGazeTask(SquireDukeSucellus plugin,
						 SquireDukeSucellusConfig config)
	{
		this.plugin = plugin;
		this.hazardTracker = plugin.getHazardTracker();
		this.config = config;
	}

	private static void initInts()
	{
		int[] localInts = new int[5];
		localInts[0] = 0;
		localInts[1] = 2;
		localInts[2] = 1;
		localInts[3] = 3;
		localInts[4] = 8;
		ints = localInts;
	}

	private static void initStrings()
	{
		String[] localStrings = new String[ints[3]];
		localStrings[ints[0]] = decryptWithHashKey("", "");
		localStrings[ints[2]] = xorDecode("", "");
		localStrings[ints[1]] = decryptDes("", "");
		strings = localStrings;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isNotEqual(int n, int n2)
	{
		return n != n2;
	}

	private static boolean isLessOrEqual(int n, int n2)
	{
		return n <= n2;
	}

	private static boolean isLess(int n, int n2)
	{
		return n < n2;
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private static boolean isNonZero(int n)
	{
		return n != 0;
	}

	private static String decryptWithHashKey(String encoded, String key)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(ints[1], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = ints[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = ints[0];
		while (DodgeGazeTask.isLess(i, length))
		{
			char ch = chars[i];
			stringBuilder.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
			++i;
		}
		return String.valueOf(stringBuilder);
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[1], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean run()
	{
		NPC target = NPCs.getNearest(npc -> npc.getName().equals(strings[ints[1]]));
		if (DodgeGazeTask.isNull(target))
		{
			return ints[0] != 0;
		}

		Predicate<TileObject> objectFilter = object -> {
			int matches;
			if (DodgeGazeTask.isNonZero(object.getName().equals(strings[ints[0]]) ? 1 : 0) && DodgeGazeTask.isNonZero(object.hasAction(strings[ints[2]]) ? 1 : 0))
			{
				matches = ints[2];
			}
			else
			{
				matches = ints[0];
			}
			return (matches & 1) != 0;
		};
		TileObject tileObject = TileObjects.getNearest(objectFilter);
		if (DodgeGazeTask.isNull(tileObject))
		{
			return ints[0] != 0;
		}
		Player player = Players.getLocal();
		if (DodgeGazeTask.isNull(player))
		{
			return ints[0] != 0;
		}
		int ticksSinceAnimation = Static.getClient().getTickCount() - hazardTracker.getLastAnimationTick();
		// Safe dodge moves at any point up to two ticks after the animation, otherwise only at exactly two ticks
		if (DodgeGazeTask.isNonZero(config.safeDodge() ? 1 : 0) && !DodgeGazeTask.isLessOrEqual(ticksSinceAnimation, ints[1]) || DodgeGazeTask.isZero(config.safeDodge() ? 1 : 0) && DodgeGazeTask.isNotEqual(ticksSinceAnimation, ints[1]))
		{
			return ints[0] != 0;
		}
		if (DodgeGazeTask.isNonZero(TileHelper.isObjectFarWest(tileObject) ? 1 : 0))
		{
			Movement.setDestination(TileHelper.getPointOffsetSeven(tileObject));
			return ints[2] != 0;
		}
		Movement.setDestination(TileHelper.getPointOffsetFive(tileObject));
		return ints[2] != 0;
	}
}
