package app.squire.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Prayer Flicking",
        priority = 2147483646
)
public class PrayerFlickTask extends Task
{
    private final SquireDukeSucellusConfig config;
    private static int[] intConstants;
    private static String[] stringConstants;
    private final SquireDukeSucellus plugin;

     public boolean run() {
    if (isNotPositive(Prayers.getPoints()))
      return isNonZero(intConstants[0]);
    if (isNull(NPCs.getNearest((NPC npc) ->
        {
          int i;
          if (isNonZero(npc.getName().equals(stringConstants[PrayerFlickTask.intConstants[5]]) ? PrayerFlickTask.intConstants[4] : PrayerFlickTask.intConstants[0]))
          {
            String[] actions = new String[PrayerFlickTask.intConstants[4]];
            actions[PrayerFlickTask.intConstants[0]] = stringConstants[3];
            if (isNonZero(npc.hasAction(actions) ? PrayerFlickTask.intConstants[4] : PrayerFlickTask.intConstants[0]))
              i = PrayerFlickTask.intConstants[4];
            else {
              i = PrayerFlickTask.intConstants[0];
            }
            "".length();
            if (null != null)
              return ((0x30 ^ 0x3E) & (0xA8 ^ 0xA6 ^ 0xFFFFFFFF) & " ".length()) != 0;
          }
          else
          {
            i = PrayerFlickTask.intConstants[0];
          }
          return (i & " ".length()) != 0;
        })))
    {
      Prayers.disableAll();
      return isNonZero(intConstants[0]);
    }
    if (isNull(TileObjects.getNearest((TileObject object) ->
        {
          int i;
          if (isNonZero(object.getName().equals(stringConstants[PrayerFlickTask.intConstants[0]]) ? PrayerFlickTask.intConstants[4] : PrayerFlickTask.intConstants[0]))
          {
            String[] actions = new String[PrayerFlickTask.intConstants[4]];
            actions[PrayerFlickTask.intConstants[0]] = stringConstants[PrayerFlickTask.intConstants[4]];
            if (isNonZero(object.hasAction(actions) ? PrayerFlickTask.intConstants[4] : PrayerFlickTask.intConstants[0]))
              i = PrayerFlickTask.intConstants[4];
            else {
              i = PrayerFlickTask.intConstants[0];
            }
            "".length();
            if (" ".length() > " ".length())
              return ((0x63 ^ 0x7B) & (0x97 ^ 0x8F ^ 0xFFFFFFFF) & " ".length()) != 0;
          }
          else
          {
            i = PrayerFlickTask.intConstants[0];
          }
          return (i & " ".length()) != 0;
        })))
    {
      return isNonZero(intConstants[0]);
    }
    Prayers.flick(buildFlickList());
    "".length();
    return isNonZero(intConstants[0]);
  }

  private static void initIntConstants()
  {
    intConstants = new int[7];
    intConstants[0] = ((0xC8 ^ 0x93) & (0x3E ^ 0x65 ^ 0xFFFFFFFF));
    intConstants[1] = (-(~0x2674 & 0x767D) & (~0 & 0x5F4D));
    intConstants[2] = (0x48 ^ 0x2C ^ (0xAD ^ 0xC1));
    intConstants[3] = "   ".length();
    intConstants[4] = " ".length();
    intConstants[5] = "  ".length();
    intConstants[6] = (0x18 ^ 0x1C);
  }

  private static String decryptBlowfish(String encoded, String key)
  {
    try
    {
      byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] digest = md5.digest(keyBytes);
      SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");
      Cipher cipher = Cipher.getInstance("Blowfish");
      cipher.init(intConstants[5], keySpec);
      byte[] encrypted = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      byte[] decrypted = cipher.doFinal(encrypted);
      return new String(decrypted, StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  private static String decryptDes(String encoded, String key)
  {
    try
    {
      byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] buffer = md5.digest(keyBytes);
      buffer = Arrays.copyOf(buffer, intConstants[2]);
      SecretKeySpec keySpec = new SecretKeySpec(buffer, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(intConstants[5], keySpec);
      buffer = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      byte[] decrypted = cipher.doFinal(buffer);
      return new String(decrypted, StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Inject
  public PrayerFlickTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config)
  {
    this.plugin = plugin;
    this.config = config;
  }

  private List<Prayer> buildFlickList()
  {
    List<Prayer> prayers = new ArrayList<>();
    if (notEqual(Static.getClient().getVarbitValue(intConstants[1]), intConstants[2]))
    {
      prayers.addAll(Arrays.asList(new Prayer[] { Prayer.INCREDIBLE_REFLEXES, Prayer.ULTIMATE_STRENGTH, Prayer.STEEL_SKIN }));
      "".length();
      "".length();
      if ((0xFD ^ 0xC2 ^ (0x9C ^ 0xA6)) == 0)
        return null;
    }
    else
    {
      prayers.add(Prayer.PIETY);
      "".length();
    }
    prayers.add(Prayer.PROTECT_FROM_MELEE);
    "".length();
    return prayers;
  }

  private static void initStringConstants()
  {
    stringConstants = new String[intConstants[6]];
    stringConstants[0] = decryptBlowfish("Pb//RA/ivSw=", "qQlbx");
    stringConstants[PrayerFlickTask.intConstants[4]] = decryptDes("YGm7YwPwb0TbRDyj9Xn2sQ==", "drMiH");
    stringConstants[PrayerFlickTask.intConstants[5]] = decryptBlowfish("zufvULEJzaz/L3MjI5xlHw==", "mcnko");
    stringConstants[PrayerFlickTask.intConstants[3]] = decryptDes("BdBi3m9schc=", "YZPBV");
  }

  private static boolean isNonZero(int value)
  {
    return value != 0;
  }

  private static boolean isNotPositive(int value)
  {
    return value <= 0;
  }

  private static boolean isNull(Object object)
  {
    return object == null;
  }

  private static boolean notEqual(int first, int second)
  {
    return first != second;
  }

  static
  {
    initIntConstants();
    initStringConstants();
  }
}
