/*
 * Tests the mod by what it does to pillagers. Every gun id in the five rarity pools is registered
 * once, before all tests. The tests check that the entrypoint ran and the mixins were applied,
 * that a spawned pillager gets a gun and creative ammo, and how the attack goal, shots, arm pose,
 * renderer, weapon tables and tier odds behave. The helpers armed, shots and ticks set a pillager
 * up and then read only what the world records, which is played sounds and entity statuses. Each
 * test gets a new instance and so its own world, but the static item registry carries over between
 * tests.
 */
package aldaro;

import static aldaro.PillagerWeaponManager.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.vicmatskiv.pointblank.client.render.GunItemRenderer;
import com.vicmatskiv.pointblank.item.GunItem;
import com.vicmatskiv.pointblank.registry.SoundRegistry;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.ClassInfo;

import aldaro.mixin.MobAccessor;

/** Every Point Blank gun is installed here; UnarmedPillagerTest has none. */
class PillagerGunModTest {
    /**
     * These are the names of the pool fields that pool() reads, and their order lines up with the
     * expected percentages in rarityTiers.
     */
    private static final List<String> TIERS = List.of("LEGENDARY", "EPIC", "RARE", "UNCOMMON", "COMMON");

    private final class_3218 world = new class_3218();

    @BeforeAll
    static void installAllGuns() throws ReflectiveOperationException {
        // This runs once before any test, so every id a random draw can return is registered, and
        // Start.install adds ammocreative as well.
        for (String tier : TIERS) Start.install(pool(tier));
    }

    @Test
    void modLoadsAndWeavesItsMixins() {
        assertTrue(StandInLoader.ENTRYPOINTS.stream().anyMatch(PillagerGunMod.class::isInstance));
        // Naming each class forces it to load, and the agent applies mixins at load time.
        Stream.of(class_1308.class, class_1604.class, GunItemRenderer.class).forEach(Class::getName); // loaded, so woven
        for (String mixin : List.of("MobAccessor", "PillagerEntityMixin", "client.GunItemRendererMixin")) {
            assertFalse(ClassInfo.forName("aldaro.mixin." + mixin).getAppliedMixins().isEmpty(), mixin);
        }
    }

    @Test
    void spawnedPillagerHoldsAGunWithAmmo() {
        class_1604 pillager = Start.spawn(world, null);
        class_1792 gun = pillager.method_6047().method_7909();
        assertInstanceOf(GunItem.class, gun);
        assertEquals("pointblank", class_7923.field_41178.method_10221(gun).namespace());
        // Spawning must lower the drop chance from the class_1308 default of 0.085.
        assertEquals(0.05f, pillager.mainHandDropChance);
        assertSame(item("ammocreative"), pillager.method_35199().method_5438(0).method_7909());
    }

    /**
     * 200 ticks cover the longest m4a1 pattern, 1+1+29×4+4+42+1 = 165, and 260 cover the longest
     * m9 one, 1+1+14×14+14+32+1 = 245, so both strings reach the first shot after the reload.
     */
    @Test
    void gunGoalFiresAtTheWeaponsIntervalThenReloads() {
        Set<class_4135> goals = ((MobAccessor) armed("m4a1", 5)).getGoalSelector().method_35115();
        // The crossbow goal that class_1604 registers at priority 3 must be gone.
        assertTrue(goals.stream().noneMatch(g -> g.method_19058() instanceof class_1383));
        assertTrue(goals.stream().anyMatch(g -> g.priority == 2 && g.method_19058() instanceof class_1381));
        // S: a shot; H, N: the arm pose otherwise (CROSSBOW_HOLD, NEUTRAL). The target is in another world: no hits.
        // m4a1: automatic, 800 rpm (2 ticks, up to 2 more), 30 rounds, 42 ticks' reload
        assertTrue(ticks(armed("m4a1", 5), 200).matches("HS(H{1,3}S){29}H{2,4}N{42}S.*"));
        // m9: semi-automatic (at least 8 ticks, up to 6 more), 15 rounds, 32 ticks' reload
        assertTrue(ticks(armed("m9", 5), 260).matches("HS(H{7,13}S){14}H{8,14}N{32}S.*"));
    }

    @Test
    void gunShotSoundsAndDamagesOnlyWhatItFaces() {
        for (String id : List.of("m9", "m4a1")) {
            // The sound counts below include every sound on the world, so they are cleared for
            // each gun.
            world.sounds.clear();
            // A z of 0 leaves this pillager with no goal target, and shots hands its targets to
            // method_7105 itself.
            class_1604 pillager = armed(id, 0);
            class_1657 target = Start.player(world, 2);
            // the pillager stands at the origin facing +z, as it spawned
            int hits = shots(pillager, target, 20);
            GunItem gun = (GunItem) item(id);
            assertTrue(hits > 0);
            // Health starts at 20 and each hit takes the gun's table damage: with the m9's 4.5,
            // three hits leave 6.5.
            assertEquals(20 - hits * getWeaponDamage(gun), target.method_6032(), 0.001);
            // Each of the 20 shots must sound at volume 2, whether it hits or misses.
            assertEquals(20, world.sounds.stream().filter(s -> s.sound() == gun.getFireSound() && s.volume() == 2).count());
            // Each hit also plays an impact sound: PISTOL_HIT for the m9, HIT_HEAVY for the m4a1.
            assertEquals(hits, world.sounds.stream().filter(s -> s.sound()
                    == (id.equals("m9") ? SoundRegistry.PISTOL_HIT : SoundRegistry.HIT_HEAVY).get()).count());
            assertEquals(20 + hits, world.sounds.size()); // and no vanilla crossbow shot
        }
        class_1604 pillager = armed("m9", 0);
        // At z -2 the player is behind the +z look vector the pillager spawns with.
        assertEquals(0, shots(pillager, Start.player(world, -2), 20)); // behind it
        // class_1309.method_6057 is false for an entity in another world.
        assertEquals(0, shots(pillager, Start.player(new class_3218(), 2), 20)); // out of sight
        // far away a shotgun still hits 15% of the time
        int far = shots(armed("m870", 0), Start.player(world, 100), 400);
        // At 15%, about 60 of 400 shots should hit; the range 20 to 120 leaves room for chance.
        assertTrue(far > 20 && far < 120, "hits " + far);
    }

    @Test
    void armPoseFollowsTheGunGoal() {
        class_1604 pillager = armed("m4a1", 5);
        // With a live target, the first tick is expected to start the gun goal in the hold pose.
        assertEquals("H", ticks(pillager, 1));
        // Clearing the target should stop the goal on the next tick.
        pillager.method_5980(null);
        assertEquals("N", ticks(pillager, 1)); // stopped
        pillager.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8399));
        // Holding that item, class_1604.method_6990 returns field_7213 by itself.
        assertEquals(Start.CROSSBOW_HOLD, pillager.method_6990()); // vanilla, without a gun
    }

    @Test
    void rendererGetsTheLocalPlayerForAPillagersGun() {
        GunItemRenderer renderer = new GunItemRenderer();
        renderer.holder = Start.spawn(world, null);
        // A pillager holder with no local player gives null.
        assertNull(renderer.getPlayer(class_811.field_4320));
        class_746 local = new class_746(world);
        class_310.method_1551().field_1724 = local;
        // The mixin on GunItemRenderer is expected to make a non-player holder fall back to the
        // local player.
        assertSame(local, renderer.getPlayer(class_811.field_4320));
        class_1657 holder = new class_1657(world);
        renderer.holder = holder;
        // A player holder is returned as it is, even when a local player exists.
        assertSame(holder, renderer.getPlayer(class_811.field_4320));
    }

    @Test
    void weaponTableWithDefaultsForAnUnknownGun() {
        class_1792 m9 = item("m9"), m4a1 = item("m4a1"), m870 = item("m870"), unknown = new class_1792();
        // Each list holds the attack interval, damage, magazine size, reload ticks, automatic and
        // pistol, in the order stats builds it.
        assertEquals(List.of(2, 4.5f, 15, 32, false, true), stats(m9));
        assertEquals(List.of(2, 7f, 30, 42, true, false), stats(m4a1));
        // A plain class_1792 that no table lists gets these defaults.
        assertEquals(List.of(6, 4f, 30, 40, false, false), stats(unknown));
        assertEquals(4f, getWeaponDamage(m870)); // a gun missing from the damage table
        // accuracy and range: by rpm, fixed for shotguns
        Map<class_1792, List<Float>> expected = Map.of(item("gm6lynx"), List.of(0.95f, 80f), item("rhino"), List.of(0.85f, 60f),
                m4a1, List.of(0.75f, 40f), item("p90"), List.of(0.65f, 30f), item("vector"), List.of(0.55f, 20f),
                m870, List.of(0.7f, 12f), unknown, List.of(0.85f, 60f));
        expected.forEach((gun, stats) -> assertEquals(stats, List.of(getAccuracy(gun), getEffectiveRange(gun))));
    }

    @Test
    void rarityTiers() throws ReflectiveOperationException {
        Map<String, String> tierOf = new HashMap<>();
        // This inverts the pools into an id-to-tier map; an id found in two pools would keep the
        // later tier.
        for (String tier : TIERS) for (String id : pool(tier)) tierOf.put(id, tier);
        Map<String, Integer> draws = new HashMap<>();
        for (int i = 0; i < 50_000; i++) {
            // method_12832 gives the path of the registry id, which is the form the pools list
            // their ids in.
            draws.merge(tierOf.get(class_7923.field_41178.method_10221(getRandomWeapon()).method_12832()), 1, Integer::sum);
        }
        List<Integer> percent = List.of(3, 8, 11, 22, 56);
        // Dividing a count by 500 gives its percent of 50,000 draws: 28,000 COMMON draws give
        // 56.0, and each tier may be off by 1.5 points.
        for (int t = 0; t < TIERS.size(); t++) assertEquals(percent.get(t), draws.get(TIERS.get(t)) / 500.0, 1.5, TIERS.get(t));
    }

    /** A spawned pillager holding the gun, its target a player z blocks in front of it in another world. */
    private class_1604 armed(String gun, double z) {
        // A z of 0 gives no target; any other z puts the player in a new world, apart from the
        // sounds this test reads.
        class_1604 pillager = Start.spawn(world, z == 0 ? null : Start.player(new class_3218(), z));
        pillager.method_5673(class_1304.field_6173, new class_1799(item(gun)));
        return pillager;
    }

    /** The pillager's shots at the target, as its attack goal fires them; returns the hits. */
    private static int shots(class_1604 pillager, class_1657 target, int shots) {
        // This calls method_7105 directly, with no ticks between shots.
        for (int i = 0; i < shots; i++) pillager.method_7105(target, 1.0f);
        // The world's status list is never cleared, so the count covers one call only because each
        // call gets a new target.
        return (int) pillager.method_37908().statuses.stream().filter(s -> s.entity() == target && s.status() == 2).count();
    }

    /** A letter a tick: S a shot, else H or N for the arm pose CROSSBOW_HOLD or NEUTRAL. */
    private String ticks(class_1604 pillager, int ticks) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < ticks; i++) {
            int played = world.sounds.size();
            pillager.method_5773();
            // A tick that played any sound is an S whatever the pose; only a silent tick shows H
            // or N.
            letters.append(world.sounds.size() > played ? 'S' : pillager.method_6990() == Start.CROSSBOW_HOLD ? 'H' : 'N');
        }
        return letters.toString();
    }

    private static List<Object> stats(class_1792 gun) {
        return List.of(getAttackInterval(gun), getWeaponDamage(gun), getMagazineSize(gun), getReloadTicks(gun), isAutomatic(gun), isPistol(gun));
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60655("pointblank", id));
    }

    @SuppressWarnings("unchecked")
    private static List<String> pool(String tier) throws ReflectiveOperationException {
        // The tier must name a static field of PillagerWeaponManager, because get(null) reads a
        // static value.
        Field field = PillagerWeaponManager.class.getDeclaredField(tier);
        field.setAccessible(true);
        return (List<String>) field.get(null);
    }
}
