package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attack Duke West", priority = 300, blocking = true)
public class AttackDukeWestTask extends Task
{

	final SquireDukeSucellus plugin;
	final HazardTracker hazardTracker;

	private static int[] ints;
	private static String[] strings;

	static
	{
		initInts();
		initStrings();
	}

	@Inject
	public AttackDukeWestTask(SquireDukeSucellus plugin)
	{
		this.plugin = plugin;
		this.hazardTracker = plugin.getHazardTracker();
	}

	private static void initInts()
	{
		int[] localInts = new int[8];
		localInts[0] = 0;
		localInts[1] = 2;
		localInts[2] = 5;
		localInts[3] = 1;
		localInts[4] = 3;
		localInts[5] = 4;
		localInts[6] = 6;
		localInts[7] = 8;
		ints = localInts;
	}

	private static void initStrings()
	{
		String[] localStrings = new String[ints[6]];
		localStrings[ints[0]] = xorDecode("", "");
		localStrings[ints[3]] = decryptDes("", "");
		localStrings[ints[1]] = decryptWithHashKey("", "");
		localStrings[ints[4]] = decryptWithHashKey("", "");
		localStrings[ints[5]] = decryptDes("", "");
		localStrings[ints[2]] = xorDecode("", "");
		strings = localStrings;
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	private static boolean isLess(int n, int n2)
	{
		return n < n2;
	}

	private static boolean isNotEqual(int n, int n2)
	{
		return n != n2;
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
		while (AttackDukeWestTask.isLess(i, length))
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
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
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
		int result;
		Predicate<NPC> npcFilter = npc -> {
			int matches;
			if (AttackDukeWestTask.isNonZero(npc.getName().equals(strings[ints[5]]) ? 1 : 0) && AttackDukeWestTask.isNonZero(npc.hasAction(strings[ints[2]]) ? 1 : 0))
			{
				matches = ints[3];
			}
			else
			{
				matches = ints[0];
			}
			return (matches & 1) != 0;
		};
		NPC target = NPCs.getNearest(npcFilter);
		if (AttackDukeWestTask.isNull(target))
		{
			return ints[0] != 0;
		}

		Predicate<TileObject> objectFilter = object -> {
			int matches;
			if (AttackDukeWestTask.isNonZero(object.getName().equals(strings[ints[1]]) ? 1 : 0) && AttackDukeWestTask.isNonZero(object.hasAction(strings[ints[4]]) ? 1 : 0))
			{
				matches = ints[3];
			}
			else
			{
				matches = ints[0];
			}
			return (matches & 1) != 0;
		};
		TileObject tileObject = TileObjects.getNearest(objectFilter);
		if (AttackDukeWestTask.isNull(tileObject))
		{
			return ints[0] != 0;
		}
		Player player = Players.getLocal();
		if (AttackDukeWestTask.isNull(player))
		{
			return ints[0] != 0;
		}
		if (AttackDukeWestTask.isNonZero(TileHelper.getAreaFromTwoOffset(tileObject).contains(player) ? 1 : 0) && !AttackDukeWestTask.isZero(TileHelper.isObjectFarEast(tileObject) ? 1 : 0))
		{
			int tickCount = Static.getClient().getTickCount();
			plugin.setSpawnPending(ints[0] != 0);
			if (tickCount - hazardTracker.getGraphicTick() > ints[1] && AttackDukeWestTask.isNotEqual(tickCount - hazardTracker.getLastAnimationTick(), ints[2]))
			{
				Actor interacting = Players.getLocal().getInteracting();
				result = AttackDukeWestTask.isNotNull(interacting) ? (AttackDukeWestTask.isNonZero(interacting.hasAction(action -> strings[ints[0]].equals(action)) ? 1 : 0) ? ints[3] : ints[0]) : ints[0];
				// Already engaged with a matching target, nothing more to do
				if (AttackDukeWestTask.isNonZero(result))
				{
					return ints[3] != 0;
				}
				target.interact(strings[ints[3]]);
				result = ints[3];
			}
			else
			{
				Movement.setDestination(TileHelper.getPointOffsetFive(tileObject));
				result = ints[3];
			}
			return result != 0;
		}
		return ints[0] != 0;
	}
}
