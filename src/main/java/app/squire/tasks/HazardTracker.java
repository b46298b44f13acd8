/*
 * Listens to client events at top priority and keeps per-encounter state for the plugin: counters
 * bumped by matching game chat messages, the ticks of a tracked animation and graphic, and the
 * tiles covered by certain NPCs. Spawn and despawn handlers push NPC areas and trimmed footprints
 * into the plugin's blocked sets and pull them out again, and one graphic clears single tiles. A
 * start message resets the counters and marks the fight started and in-arena; another marks the
 * plugin running and resets. The chat strings are built once in the static block, which fills the
 * number table first because the string table is sized and indexed with it.
 */
package app.squire.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

@Singleton
public class HazardTracker {
    /**
     * Plugin that owns the blocked tiles and areas, the phases list and the flags this tracker
     * writes to.
     */
    final SquireDukeSucellus plugin;
    final Client client;
    /**
     * Each counter rises by one per matching chat message and goes back to the first table entry
     * in reset.
     */
    int arderCount, muscaCount, saltCount;
    int poisonCount;
    private boolean active;
    /**
     * Game tick of the most recent fight-start chat message; reset leaves it alone.
     */
    int lastChatTick;
    /**
     * Tick at which the named actor last played the tracked animation; reset does not clear it.
     */
    private int lastAnimationTick = 0;

    public int getPoisonCount() {
        return this.poisonCount;
    }

    private static boolean isNonZero(int m) {
        return m != 0;
    }

    /**
     * Reference comparison, which is enough for the enum constants of ChatMessageType it is used
     * with.
     */
    private static boolean isNotSame(Object object, Object object2) {
        return object != object2;
    }

    // The NPC's footprint minus a fixed set of tiles relative to its location
    private List<WorldPoint> getNpcAreaPoints(NPC npc) {
        // A null NPC yields an empty list, so the add and remove calls get nothing to change.
        if (isNull(npc)) {
            return Collections.emptyList();
        }
        WorldPoint location = npc.getWorldLocation();
        List<WorldPoint> points = npc.getWorldArea().toWorldPointList();
        // Each remove drops the first equal point and does nothing if the footprint lacks it, so a
        // smaller NPC just keeps more of its tiles; offsets are taken from the NPC's world
        // location.
        points.remove(location.dx(1));
        points.remove(location.dx(2));
        points.remove(location.dx(3));
        points.remove(location.dx(2).dy(1));
        points.remove(location.dx(1).dy(4));
        points.remove(location.dx(2).dy(4));
        points.remove(location.dx(3).dy(4));
        points.remove(location.dx(2).dy(3));
        return points;
    }

    public boolean isActive() {
        return this.active;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onProjectileSpawned(ProjectileSpawned event) {
        if (isEqual(event.getProjectile().getId(), IngredientNames.TRACKED_PROJECTILE_ID)) {
            // The pending flag is read before awaiting-spawn is set, so active reflects the
            // plugin's state before this projectile arrived.
            this.active = this.plugin.isSpawnPending();
            this.plugin.setAwaitingSpawn(true);
        }
    }

    @Inject
    private ItemManager itemManager;

    // Decodes an obfuscated string: Base64, then DES with a key derived from the digest of the key string
    private static String decryptDes(String encoded, String key) {
        try {
            // The key string is digested and Arrays.copyOf truncates or zero-pads the digest to
            // intTable[9] bytes for the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is two spaces' length, 2, which the Cipher API defines as DECRYPT_MODE.
            cipher.init(intTable[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears the plugin's blocked tiles, zeroes counters and graphicTick, sets active and clears
     * awaiting-spawn; lastChatTick, lastAnimationTick, pendingCount and graphicsObject keep their
     * values.
     */
    public void reset() {
        this.plugin.clearBlockedTiles();
        this.arderCount = intTable[0];
        this.muscaCount = intTable[0];
        this.saltCount = intTable[0];
        this.poisonCount = intTable[0];
        this.graphicTick = intTable[0];
        this.active = true;
        this.plugin.setAwaitingSpawn(false);
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onAnimationChanged(AnimationChanged event) {
        Actor actor = event.getActor();
        if (isNull(actor)) {
            return;
        }
        // intTable[1] is one space's length, 1, so the ternary inside isNonZero just tests the
        // name match; both the name and the animation id must match.
        if (isNonZero(actor.getName().equals(stringTable[intTable[0]]) ? intTable[1] : 0) && isEqual(actor.getAnimation(), IngredientNames.TRACKED_ANIMATION_ID)) {
            this.lastAnimationTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onChatMessage(ChatMessage event) {
        String message = event.getMessage();
        // Only GAMEMESSAGE and SPAM messages get past this check; every other type returns early.
        if (isNotSame(event.getType(), ChatMessageType.GAMEMESSAGE) && isNotSame(event.getType(), ChatMessageType.SPAM)) {
            return;
        }
        // The checks are independent, so a message containing several table strings bumps several
        // counters in one call.
        if (isNonZero(message.contains(stringTable[intTable[1]]) ? intTable[1] : 0)) {
            this.arderCount += intTable[1];
        }
        if (isNonZero(message.contains(stringTable[intTable[2]]) ? intTable[1] : 0)) {
            this.muscaCount += intTable[1];
        }
        if (isNonZero(message.contains(stringTable[intTable[3]]) ? intTable[1] : 0)) {
            this.saltCount += intTable[1];
        }
        if (isNonZero(message.contains(stringTable[intTable[4]]) ? intTable[1] : 0)) {
            this.poisonCount += intTable[1];
        }
        if (isNonZero(message.contains(stringTable[intTable[5]]) ? intTable[1] : 0)) {
            // Reset runs first so the counters start from zero before the start tick and the arena
            // and fight flags are recorded.
            this.reset();
            this.plugin.incrementCounter();
            System.out.println(stringTable[intTable[6]]);
            this.lastChatTick = Static.getClient().getTickCount();
            this.setInArena(true);
            this.plugin.setFightStarted(true);
        }
        if (isNonZero(message.contains(stringTable[intTable[7]]) ? intTable[1] : 0)) {
            // intTable[1] != 0 is true, so this always passes true; the running flag survives the
            // following reset because reset does not touch it.
            this.setRunning(intTable[1] != 0);
            this.reset();
        }
    }

    public int getSaltCount() {
        return this.saltCount;
    }

    @Inject
    public HazardTracker(SquireDukeSucellus plugin, Client client) {
        this.plugin = plugin;
        this.client = client;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    int pendingCount;

    public int getPendingCount() {
        return this.pendingCount;
    }

    public int getBitState() {
        // Reads, on each call, the varbit whose id is table entry 8.
        return Vars.getBit(intTable[8]);
    }

    // Decodes an obfuscated string: Base64, then XOR with the repeating key
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are turned into a UTF-8 string first, then each char is XORed with the
        // key char at keyIndex modulo the key length, so with key "ab" the third char is XORed
        // with 'a'.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        for (char c : encoded.toCharArray()) {
            builder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(builder);
    }

    private void setInArena(boolean value) {
        this.plugin.setInArena(value);
    }

    public int getLastAnimationTick() {
        return this.lastAnimationTick;
    }

    private void setRunning(boolean value) {
        this.plugin.setRunning(value);
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onNpcDespawned(NpcDespawned event) {
        NPC npc = event.getNpc();
        int id = npc.getId();

        // Area NPCs contribute their whole world area, while the three tile ids below contribute
        // the trimmed footprint from getNpcAreaPoints.
        if (isEqual(id, IngredientNames.AREA_NPC_ID)) {
            this.plugin.removeBlockedArea(npc.getWorldArea());
        }
        // !isNotEqual means equal, so this matches an id equal to any of the three tile ids; it
        // mirrors onNpcSpawned and recomputes the footprint from the NPC's location at despawn.
        if (!isNotEqual(id, IngredientNames.FIRST_TILE_NPC_ID) || !isNotEqual(id, IngredientNames.SECOND_TILE_NPC_ID) || isEqual(id, IngredientNames.THIRD_TILE_NPC_ID)) {
            this.plugin.removeBlockedTiles(this.getNpcAreaPoints(npc));
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onNpcSpawned(NpcSpawned event) {
        NPC npc = event.getNpc();
        int id = npc.getId();

        if (isEqual(id, IngredientNames.AREA_NPC_ID)) {
            this.plugin.addBlockedArea(npc.getWorldArea());
        }
        if (!isNotEqual(id, IngredientNames.FIRST_TILE_NPC_ID) || !isNotEqual(id, IngredientNames.SECOND_TILE_NPC_ID) || isEqual(id, IngredientNames.THIRD_TILE_NPC_ID)) {
            // Must stay in step with onNpcDespawned, or tiles added here would never be released.
            this.plugin.addBlockedTiles(this.getNpcAreaPoints(npc));
        }
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    public int getMuscaCount() {
        return this.muscaCount;
    }

    private static String[] stringTable;

    int graphicTick;

    public int getGraphicTick() {
        return this.graphicTick;
    }

    GraphicsObject graphicsObject;

    public GraphicsObject getGraphicsObject() {
        return this.graphicsObject;
    }

    public int getArderCount() {
        return this.arderCount;
    }

    public int getLastChatTick() {
        return this.lastChatTick;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onGraphicsObjectCreated(GraphicsObjectCreated event) {
        GraphicsObject graphic = event.getGraphicsObject();
        int tickCount = Static.getClient().getTickCount();
        // The three id checks are independent ifs, so each graphic id is compared against all of
        // them.
        if (isEqual(graphic.getId(), IngredientNames.TRACKED_GRAPHIC_ID)) {
            this.graphicTick = Static.getClient().getTickCount();
            this.graphicsObject = graphic;
        }
        if (isEqual(graphic.getId(), IngredientNames.TIMED_GRAPHIC_ID)) {
            TimedGraphic timedGraphic = new TimedGraphic(tickCount, graphic);
            // Each timed graphic is appended to the plugin's phases with its creation tick;
            // nothing in this class removes them.
            this.plugin.getPhases().add(timedGraphic);
        }
        if (isEqual(graphic.getId(), IngredientNames.CLEARING_GRAPHIC_ID)) {
            // The graphic's local position is converted to a world point through the client and
            // removed straight from the collection the plugin returns.
            WorldPoint point = WorldPoint.fromLocal(this.client, graphic.getLocation());
            this.plugin.getBlockedTiles().remove(point);
        }
    }

    static {
        // The int table must be filled first: initStringTable, decryptDes and xorDecode all read
        // it.
        HazardTracker.initIntTable();
        HazardTracker.initStringTable();
    }

    private static void initStringTable() {
        // Sized by intTable[9]; only indices 0 through 7 are filled.
        stringTable = new String[intTable[9]];
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[1]] = decryptDes("", "");
        stringTable[intTable[2]] = xorDecode("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[5]] = xorDecode("", "");
        stringTable[intTable[6]] = xorDecode("", "");
        stringTable[intTable[7]] = decryptDes("", "");
    }

    private static void initIntTable() {
        intTable = new int[10];
        intTable[0] = (0xE6 ^ 0xB9) & ~(0xD8 ^ 0x87);
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 6 ^ 2;
        intTable[5] = 0xD ^ 0x27 ^ (0x16 ^ 0x39);
        intTable[6] = 0xBB ^ 0x80 ^ (0xFB ^ 0xC6);
        intTable[7] = 0x36 ^ 0x31;
        intTable[8] = ~0x600C & 0x77DF;
        intTable[9] = 100 + 78 - 45 + 14 ^ 12 + 38 - 15 + 120;
    }

    /**
     * Declared without an initializer, because an initializer here would run after the earlier
     * static block and discard the filled table.
     */
    private static int[] intTable;
}
