package app.squire.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeSucellus;
import gg.normetro.duke.SquireDukeSucellusConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Pathing to Boss", priority = 2147483547, blocking = true)
public class BossPathingTask extends DukeBankTask {
   // Shared table of coordinates, ids and indices used throughout this task
   private static int[] intConstants;
   private static final int varbitId;
   private static String[] strings;
   private final SquireDukeSucellus plugin;
   private final HazardTracker hazardTracker;
   private final SquireDukeSucellusConfig config;
   private WorldArea entranceArea;
   private WorldArea chamberArea;
   private WorldArea bossRoomArea;
   private WorldArea spareArea;
   private WorldArea southArea;
   private WorldArea westArea;
   private WorldPoint startPoint;
   private WorldPoint objectTile;
   private WorldPoint walkTarget;

   private static boolean intsEqual(int a, int b) {
      return a == b;
   }

   private static void initIntConstants() {
      intConstants = new int[46];
      intConstants[0] = 2837;
      intConstants[1] = -(~2566 & 18991) & ~4096 & 24439;
      intConstants[2] = ~159 & 158 & ~189 & 187;
      intConstants[3] = ~25668 & 28519;
      intConstants[4] = 3944;
      intConstants[5] = 2852;
      intConstants[6] = 3931;
      intConstants[7] = -(~12726 & 29111) & ~8205 & 27455;
      intConstants[8] = -(~2176 & 6289) & ~24584 & 32637;
      intConstants[9] = ~12416 & 16346;
      intConstants[10] = -(~2174 & 30975) & ~1088 & 32767;
      intConstants[11] = -(~2562 & 31379) & ~8 & 32767;
      intConstants[12] = ~8246 & 11071;
      intConstants[13] = -(~21272 & 22427) & ~16905 & 28383;
      intConstants[14] = ~21700 & 24567;
      intConstants[15] = 10358;
      intConstants[16] = -(~2066 & 30783) & ~1154 & 32766;
      intConstants[17] = -(~3097 & 20411) & ~4 & 27647;
      intConstants[18] = ~12290 & 15226;
      intConstants[19] = -(~7244 & 24143) & ~1032 & 28287;
      intConstants[20] = ~9230 & 12254;
      intConstants[21] = -(~22548 & 24181) & ~128 & 8174;
      intConstants[22] = ~12289 & 15343;
      intConstants[23] = ~16588 & 23021;
      intConstants[24] = -(~3138 & 27731) & ~4096 & 31615;
      intConstants[25] = -(~4210 & 21759) & ~4608 & 32509;
      intConstants[26] = 10341;
      intConstants[27] = -(~13214 & 14271) & ~4096 & 8191;
      intConstants[28] = -(~14800 & 16339) & ~24620 & 32575;
      intConstants[29] = " ".length();
      intConstants[30] = ~27656 & 60890;
      intConstants[31] = "  ".length();
      intConstants[32] = "   ".length();
      intConstants[33] = -(~10716 & 27133) & ~0 & '\uf6ff';
      intConstants[34] = ~2236 & 48894;
      intConstants[35] = (67 ^ 78) & ~(61 ^ 54);
      intConstants[36] = 5;
      intConstants[37] = 6;
      intConstants[38] = 7;
      intConstants[39] = 8;
      intConstants[40] = 49138;
      intConstants[41] = 9;
      intConstants[42] = 15142;
      intConstants[43] = 10;
      intConstants[44] = 11;
      intConstants[45] = 12;
   }

   private void interactWithObject(String name, String action, int objectId, Player local) {
      TileObject object = TileObjects.getNearest(candidate -> {
         boolean match = false;
         if (intsEqual(candidate.getId(), objectId) && isNonZero(candidate.getName().equals(name) ? intConstants[29] : intConstants[2]) && isNonZero(candidate.hasAction(new String[]{action}) ? intConstants[29] : intConstants[2])) {
            match = intConstants[29] > 0;
         }

         return match;
      });
      if (!isNull(object) && !isNonZero(local.isMoving() ? intConstants[29] : intConstants[2])) {
         object.interact(action);
      }
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   private static String decryptDes(String strEnc, String secret) {
      try {
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[39]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[31], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strEnc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public boolean execute() {
      if (isNonZero(Static.getClient().isInInstancedRegion() ? intConstants[29] : intConstants[2]) && isZero(House.isInside() ? intConstants[29] : intConstants[2])) {
         return intConstants[2] != 0;
      } else if (isNonZero(this.plugin.isRunning() ? intConstants[29] : intConstants[2])) {
         this.plugin.forceStop();
         return intConstants[29] != 0;
      } else {
         this.hazardTracker.reset();
         Player local = Players.getLocal();
         if (isNull(local)) {
            return intConstants[2] != 0;
         } else if (isNonZero(this.entranceArea.contains(local) ? intConstants[29] : intConstants[2])) {
            this.interactWithObject(strings[intConstants[2]], strings[intConstants[29]], intConstants[30], local);
            return intConstants[29] != 0;
         } else if (isNonZero(this.southArea.contains(local) ? intConstants[29] : intConstants[2])) {
            this.interactWithObject(strings[intConstants[31]], strings[intConstants[32]], intConstants[33], local);
            return intConstants[29] != 0;
         } else {
            TileObject door = TileObjects.getFirstAt(this.objectTile, new int[]{intConstants[34]});
            if (isNotNull(door)) {
               door.interact(strings[intConstants[35]]);
               return intConstants[29] != 0;
            } else if (isNonZero(this.chamberArea.contains(local) ? intConstants[29] : intConstants[2])) {
               if (isNonZero(Dialog.getName().contains(strings[intConstants[36]]) ? intConstants[29] : intConstants[2])) {
                  Dialog.chooseOption(new String[]{strings[intConstants[37]]});
                  return intConstants[29] != 0;
               } else {
                  this.interactWithObject(strings[intConstants[38]], strings[intConstants[39]], intConstants[40], local);
                  return intConstants[29] != 0;
               }
            } else if (isZero(this.bossRoomArea.contains(local) ? intConstants[29] : intConstants[2]) && isZero(this.chamberArea.contains(local) ? intConstants[29] : intConstants[2]) && isNonZero(Inventory.contains(new String[]{strings[intConstants[41]]}) ? intConstants[29] : intConstants[2]) && intsEqual(Vars.getBit(intConstants[42]), intConstants[29])) {
               if (isNonZero(Dialog.isOpen() ? intConstants[29] : intConstants[2]) && isNonZero(Dialog.isViewingOptions() ? intConstants[29] : intConstants[2])) {
                  Dialog.chooseOption(intConstants[31]);
               }

               Inventory.getFirst(new String[]{strings[intConstants[43]]}).interact(strings[intConstants[44]]);
               return intConstants[29] != 0;
            } else {
               Movement.walkTo(this.walkTarget);
               return intConstants[29] != 0;
            }
         }
      }
   }

   private static void initStrings() {
      strings = new String[intConstants[45]];
      strings[intConstants[2]] = decryptDes("", "");
      strings[intConstants[29]] = decryptDes("", "");
      strings[intConstants[31]] = decodeXor("", "");
      strings[intConstants[32]] = decryptDes("", "");
      strings[intConstants[35]] = decodeXor("", "");
      strings[intConstants[36]] = decryptDesDigest("", "");
      strings[intConstants[37]] = decryptDes("", "");
      strings[intConstants[38]] = decryptDes("", "");
      strings[intConstants[39]] = decryptDesDigest("", "");
      strings[intConstants[41]] = decodeXor("", "");
      strings[intConstants[43]] = decryptDesDigest("", "");
      strings[intConstants[44]] = decryptDesDigest("", "");
   }

   @Override
   public boolean run() {
      if (isNonZero(this.plugin.isBanking() ? intConstants[29] : intConstants[2])) {
         return intConstants[2] != 0;
      } else {
         return this.execute();
      }
   }

   // Base64-decodes the input, then XORs it with the repeating key
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[2];

      for(char c : encoded.toCharArray()) {
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }

   @Inject
   public BossPathingTask(SquireDukeSucellus plugin, SquireDukeSucellusConfig config) {
      this.entranceArea = new WorldArea(new WorldPoint(intConstants[7], intConstants[9], intConstants[2]), new WorldPoint(intConstants[10], intConstants[11], intConstants[2]));
      this.spareArea = new WorldArea(new WorldPoint(intConstants[12], intConstants[13], intConstants[2]), new WorldPoint(intConstants[14], intConstants[15], intConstants[2]));
      this.southArea = new WorldArea(new WorldPoint(intConstants[5], intConstants[6], intConstants[2]), new WorldPoint(intConstants[7], intConstants[8], intConstants[2]));
      this.westArea = new WorldArea(new WorldPoint(intConstants[0], intConstants[1], intConstants[2]), new WorldPoint(intConstants[3], intConstants[4], intConstants[2]));
      this.bossRoomArea = new WorldArea(new WorldPoint(intConstants[16], intConstants[17], intConstants[2]), new WorldPoint(intConstants[18], intConstants[19], intConstants[2]));
      this.chamberArea = new WorldArea(new WorldPoint(intConstants[20], intConstants[21], intConstants[2]), new WorldPoint(intConstants[22], intConstants[23], intConstants[2]));
      this.startPoint = new WorldPoint(intConstants[24], intConstants[25], intConstants[2]);
      this.objectTile = new WorldPoint(intConstants[24], intConstants[26], intConstants[2]);
      this.walkTarget = new WorldPoint(intConstants[27], intConstants[28], intConstants[2]);
      this.plugin = plugin;
      this.hazardTracker = plugin.getHazardTracker();
      this.config = config;
   }

   private static boolean isZero(int n) {
      return n == 0;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   private static String decryptDesDigest(String strEnc, String secret) {
      try {
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[31], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(strEnc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static {
      initIntConstants();
      initStrings();
      varbitId = intConstants[42];
   }
}
