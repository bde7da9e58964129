/*
 * Maps weapon names to rarity tiers, weapon classes and combat stats, and answers lookups for a
 * given class_1792 weapon. getRandomWeapon rolls a tier, takes a name from that tier's list and
 * turns it into an item in the "pointblank" namespace through getVpbItem. Each stat query gets the
 * weapon's id from class_7923.field_41178.method_10221 and uses its method_12832 string as the key
 * into the matching table. A null id or an unlisted name gets a fixed default. Accuracy and range
 * are not stored per weapon; they are bucketed from RPM, and shotguns override both. All state is
 * immutable tables plus one shared Random.
 */
package aldaro;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Static utility for selecting and describing VPB weapons. */
public final class PillagerWeaponManager {

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private PillagerWeaponManager() {}

    // ── Weapon rarity pools ───────────────────────────────────────────────────

    private static final List<String> LEGENDARY = List.of(
        "m134minigun"
    );

    /**
     * Names in the rarity lists must match item paths under the "pointblank" namespace. A name
     * with no matching item does not fail; it resolves to the fallback in getVpbItem.
     */
    private static final List<String> EPIC = List.of(
        "ballista", "c14", "gm6lynx", "l96a1", "wa2000", "xm3",
        "uar10", "star15", "sl8", "mk48", "m249", "lamg"
    );

    private static final List<String> RARE = List.of(
        "ak12", "ak47", "ak74", "an94", "aug", "aughbar", "ar57",
        "g3", "g36c", "g36k", "g41", "hk416", "m16a1", "m4a1",
        "m4a1mod1", "m4sopmodii", "scarl", "mk14ebr", "xm7"
    );

    private static final List<String> UNCOMMON = List.of(
        "mp5", "mp7", "p90", "ro635", "tmp", "vector",
        "aa12", "citoricxs", "hs12", "m1014", "m590", "m870", "spas12",
        "deserteagle", "rhino", "glock18", "m950"
    );

    /**
     * COMMON covers 56 of every 100 rolls, so each of its six names comes up about 9.3% of the
     * time. That is far more often than any single UNCOMMON name, at 22% split over 17 names,
     * about 1.3% each.
     */
    private static final List<String> COMMON = List.of(
        "glock17", "m1911a1", "m9", "mk23", "p30l", "tti_viper"
    );

    // ── Weapon classification sets ────────────────────────────────────────────

    private static final Set<String> SHOTGUNS = Set.of(
        "aa12", "citoricxs", "hs12", "m1014", "m590", "m870", "spas12"
    );

    /**
     * Only isPistol reads this set, and membership cuts across the rarity lists: tmp and m950 are
     * pistols here but are drawn from UNCOMMON.
     */
    private static final Set<String> PISTOLS = Set.of(
        "deserteagle", "glock17", "glock18", "m1911a1", "m9", "m950",
        "mk23", "p30l", "rhino", "tmp", "tti_viper"
    );

    /**
     * Only isAutomatic reads this set. The class sets overlap, so aa12 counts both as a shotgun
     * and as automatic.
     */
    private static final Set<String> AUTO_CAPABLE = Set.of(
        "m134minigun", "glock18", "vector", "ar57", "mp7", "p90", "tmp",
        "mk14ebr", "ak12", "ak47", "ak74", "an94", "aug", "aughbar",
        "g3", "g36c", "g36k", "g41", "hk416", "m16a1", "m4a1", "m4a1mod1",
        "m4sopmodii", "mp5", "ro635", "scarl", "xm7", "mk48", "m249", "lamg",
        "m950", "aa12"
    );

    // ── Per-weapon combat stats ──────────────────────────────────────────────

    private static final Map<String, Double> WEAPON_DAMAGE = Map.ofEntries(
        Map.entry("m134minigun",  5.0), Map.entry("vector",      3.5),
        Map.entry("glock18",      4.0), Map.entry("wa2000",     22.0),
        Map.entry("gm6lynx",     35.0), Map.entry("c14",        25.0),
        Map.entry("xm3",         25.0), Map.entry("ballista",   28.0),
        Map.entry("l96a1",       28.0), Map.entry("uar10",      15.0),
        Map.entry("deserteagle", 10.0), Map.entry("rhino",      10.0),
        Map.entry("g3",           9.0), Map.entry("mk14ebr",    9.0),
        Map.entry("sl8",          9.0), Map.entry("star15",     8.0),
        Map.entry("ak47",         8.5), Map.entry("m4a1",       7.0),
        Map.entry("glock17",      4.5), Map.entry("mp5",        4.0),
        Map.entry("ro635",        3.5), Map.entry("m9",         4.5),
        Map.entry("mk23",         5.0), Map.entry("m1911a1",    6.0)
    );

    /**
     * Three queries use RPM: getAttackInterval converts it to ticks, and getAccuracy and
     * getEffectiveRange bucket it. A name missing from this table is treated as 200 RPM in all
     * three.
     */
    private static final Map<String, Integer> WEAPON_RPM = Map.ofEntries(
        Map.entry("m134minigun", 2000), Map.entry("vector",      1200),
        Map.entry("glock18",     1100), Map.entry("wa2000",       181),
        Map.entry("gm6lynx",      100), Map.entry("c14",           77),
        Map.entry("xm3",           77), Map.entry("ballista",     56),
        Map.entry("l96a1",         43), Map.entry("mp7",         950),
        Map.entry("p90",          950), Map.entry("ar57",        850),
        Map.entry("tmp",          850), Map.entry("mk14ebr",     730),
        Map.entry("uar10",        500), Map.entry("sl8",         500),
        Map.entry("mp5",          800), Map.entry("ro635",       800),
        Map.entry("g41",          800), Map.entry("hk416",       800),
        Map.entry("m16a1",        800), Map.entry("m4a1",        800),
        Map.entry("m4a1mod1",     800), Map.entry("m4sopmodii",   800),
        Map.entry("m249",         800), Map.entry("star15",      750),
        Map.entry("aug",          750), Map.entry("aughbar",     750),
        Map.entry("g36c",         750), Map.entry("g36k",        750),
        Map.entry("xm7",          630), Map.entry("scarl",       650),
        Map.entry("ak74",         650), Map.entry("an94",        650),
        Map.entry("mk48",         700), Map.entry("ak12",        700),
        Map.entry("ak47",         600), Map.entry("lamg",        600),
        Map.entry("g3",           500), Map.entry("glock17",     800),
        Map.entry("m1911a1",      800), Map.entry("m9",          800),
        Map.entry("mk23",         800), Map.entry("p30l",        800),
        Map.entry("tti_viper",    800), Map.entry("m950",         750),
        Map.entry("deserteagle",  500), Map.entry("m1014",        500),
        Map.entry("rhino",        400), Map.entry("aa12",          400),
        Map.entry("citoricxs",   400), Map.entry("hs12",          400),
        Map.entry("spas12",      160), Map.entry("m870",           110),
        Map.entry("m590",        100)
    );

    /**
     * Only getMagazineSize reads these capacities, in rounds; a name not listed here gets 30.
     */
    private static final Map<String, Integer> WEAPON_MAG = Map.ofEntries(
        Map.entry("m134minigun", 200), Map.entry("ballista",    10),
        Map.entry("c14",           5), Map.entry("glock18",     20),
        Map.entry("gm6lynx",       5), Map.entry("l96a1",        5),
        Map.entry("vector",       25), Map.entry("wa2000",       6),
        Map.entry("xm3",           5), Map.entry("ar57",         50),
        Map.entry("mp5",          30), Map.entry("mp7",          40),
        Map.entry("p90",          50), Map.entry("ro635",        32),
        Map.entry("tmp",          30), Map.entry("uar10",        20),
        Map.entry("mk14ebr",      20), Map.entry("sl8",          20),
        Map.entry("ak12",         30), Map.entry("ak47",         30),
        Map.entry("ak74",         30), Map.entry("an94",         30),
        Map.entry("aug",          30), Map.entry("aughbar",      60),
        Map.entry("g3",           20), Map.entry("g36c",         30),
        Map.entry("g36k",         30), Map.entry("g41",          30),
        Map.entry("hk416",        30), Map.entry("m16a1",        30),
        Map.entry("m4a1",         30), Map.entry("m4a1mod1",     25),
        Map.entry("m4sopmodii",   30), Map.entry("scarl",        30),
        Map.entry("star15",       30), Map.entry("xm7",          20),
        Map.entry("mk48",        100), Map.entry("m249",         100),
        Map.entry("lamg",        100), Map.entry("glock17",     17),
        Map.entry("m1911a1",      7), Map.entry("m9",            15),
        Map.entry("m950",         50), Map.entry("mk23",         12),
        Map.entry("p30l",         15), Map.entry("rhino",         6),
        Map.entry("tti_viper",   21), Map.entry("deserteagle",   8),
        Map.entry("aa12",         32), Map.entry("citoricxs",    2),
        Map.entry("hs12",          2), Map.entry("m1014",        8),
        Map.entry("m590",          7), Map.entry("m870",          6),
        Map.entry("spas12",        9)
    );

    /**
     * Durations are in ticks, so the minigun's 105 is 5.25 seconds at 20 ticks per second.
     */
    private static final Map<String, Integer> WEAPON_RELOAD_TICKS = Map.ofEntries(
        Map.entry("m134minigun", 105), Map.entry("ballista",   49),
        Map.entry("c14",          44), Map.entry("glock18",    33),
        Map.entry("gm6lynx",      50), Map.entry("l96a1",      49),
        Map.entry("vector",       42), Map.entry("wa2000",     50),
        Map.entry("xm3",          13), Map.entry("ar57",       42),
        Map.entry("mp5",          38), Map.entry("mp7",        39),
        Map.entry("p90",          44), Map.entry("ro635",      39),
        Map.entry("tmp",          38), Map.entry("uar10",      40),
        Map.entry("mk14ebr",      37), Map.entry("sl8",        42),
        Map.entry("ak12",         41), Map.entry("ak47",       44),
        Map.entry("ak74",         44), Map.entry("an94",       37),
        Map.entry("aug",          43), Map.entry("aughbar",    43),
        Map.entry("g3",           42), Map.entry("g36c",       41),
        Map.entry("g36k",         41), Map.entry("g41",        42),
        Map.entry("hk416",        46), Map.entry("m16a1",      42),
        Map.entry("m4a1",         42), Map.entry("m4a1mod1",   42),
        Map.entry("m4sopmodii",   42), Map.entry("scarl",      42),
        Map.entry("star15",       39), Map.entry("xm7",        41),
        Map.entry("mk48",         95), Map.entry("m249",       95),
        Map.entry("lamg",         95), Map.entry("glock17",    30),
        Map.entry("m1911a1",      32), Map.entry("m9",         32),
        Map.entry("m950",         52), Map.entry("mk23",       23),
        Map.entry("p30l",         23), Map.entry("rhino",      59),
        Map.entry("tti_viper",   23), Map.entry("deserteagle", 29),
        Map.entry("aa12",         46), Map.entry("citoricxs",  13),
        Map.entry("hs12",         13), Map.entry("m1014",      10),
        Map.entry("m590",         10), Map.entry("m870",       10),
        Map.entry("spas12",       10)
    );

    /**
     * A single shared instance serves both draws in getRandomWeapon: the tier roll and the pick
     * within the tier.
     */
    private static final Random RANDOM = new Random();

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Returns a random VPB weapon weighted by rarity tier.
     * Probabilities: Legendary 3%, Epic 8%, Rare 11%, Uncommon 22%, Common 56%.
     */
    public static class_1792 getRandomWeapon() {
        // nextInt(100) yields 0 to 99, so each tier's chance equals the width of its band: 0-2
        // legendary, 3-10 epic, 11-21 rare, 22-43 uncommon, 44-99 common.
        int tier = RANDOM.nextInt(100);
        List<String> pool;
        if (tier < 3) {
            pool = LEGENDARY;
        } else if (tier < 11) {
            pool = EPIC;
        } else if (tier < 22) {
            pool = RARE;
        } else if (tier < 44) {
            pool = UNCOMMON;
        } else {
            pool = COMMON;
        }
        // Picks uniformly within the tier. A roll of 15, for example, selects RARE, and each of
        // its 19 names then has an overall chance of 11%/19, about 0.58%.
        return getVpbItem(pool.get(RANDOM.nextInt(pool.size())));
    }

    /** Returns the VPB creative ammo item. */
    public static class_1792 getCreativeAmmo() {
        // Resolved the same way as the weapons, so if the item is absent this returns the
        // class_1802.field_8399 fallback.
        return getVpbItem("ammocreative");
    }

    /** Ticks between shots, derived from weapon RPM. */
    public static int getAttackInterval(class_1792 weapon) {
        // With a null id the method takes the same default as an unlisted weapon, 200 RPM.
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        int rpm = (id != null) ? WEAPON_RPM.getOrDefault(id.method_12832(), 200) : 200;
        // Divides 1200 ticks per minute by RPM and rounds: 800 RPM gives 1.5, rounded to 2 ticks;
        // 43 RPM gives 27.9, rounded to 28; the default 200 gives 6. The max keeps the interval at
        // 1 or more, since any RPM above 2400 would round to 0.
        return Math.max(1, (int) Math.round(1200.0 / rpm));
    }

    /** Base damage dealt per shot by this weapon. */
    public static float getWeaponDamage(class_1792 weapon) {
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        // Only some weapons have a damage entry. Any other name, such as p90 or aa12, deals the
        // 4.0 default, and so does a null id.
        return (id != null) ? WEAPON_DAMAGE.getOrDefault(id.method_12832(), 4.0).floatValue() : 4.0f;
    }

    /** Magazine capacity for this weapon. */
    public static int getMagazineSize(class_1792 weapon) {
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        // A null id or unlisted name gets 30 rounds.
        return (id != null) ? WEAPON_MAG.getOrDefault(id.method_12832(), 30) : 30;
    }

    /** Reload duration in ticks (1 tick = 50 ms). */
    public static int getReloadTicks(class_1792 weapon) {
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        // A null id or unlisted name gets 40 ticks, which is 2 seconds.
        return (id != null) ? WEAPON_RELOAD_TICKS.getOrDefault(id.method_12832(), 40) : 40;
    }

    /** Returns true if this weapon can fire continuously. */
    public static boolean isAutomatic(class_1792 weapon) {
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        // The short-circuit keeps a null id from reaching method_12832, so null and unlisted ids
        // both count as not automatic.
        return id != null && AUTO_CAPABLE.contains(id.method_12832());
    }

    /** Returns true if this weapon is a pistol. */
    public static boolean isPistol(class_1792 weapon) {
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        // Null handling is the same as in isAutomatic: an unknown id is not a pistol.
        return id != null && PISTOLS.contains(id.method_12832());
    }

    /**
     * Accuracy factor for this weapon: fixed for shotguns, otherwise
     * higher for slower-firing weapons.
     */
    public static float getAccuracy(class_1792 weapon) {
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        // The shotgun check runs before the RPM buckets, so m590 at 100 RPM gets 0.7 rather than
        // 0.95.
        if (id != null && SHOTGUNS.contains(id.method_12832())) return 0.7f;
        int rpm = (id != null) ? WEAPON_RPM.getOrDefault(id.method_12832(), 200) : 200;
        // Buckets use inclusive upper bounds checked in ascending order. ak47 at 600 RPM lands in
        // the 800 bucket and gets 0.75; vector at 1200 falls through to 0.55; an unlisted weapon's
        // default 200 gives 0.85.
        if (rpm <= 100)  return 0.95f;
        if (rpm <= 400)  return 0.85f;
        if (rpm <= 800)  return 0.75f;
        if (rpm <= 1000) return 0.65f;
        return 0.55f;
    }

    /** Effective engagement range in blocks for this weapon. */
    public static float getEffectiveRange(class_1792 weapon) {
        class_2960 id = class_7923.field_41178.method_10221(weapon);
        // The same shotgun override as getAccuracy applies: shotguns get 12 blocks whatever their
        // RPM.
        if (id != null && SHOTGUNS.contains(id.method_12832())) return 12.0f;
        int rpm = (id != null) ? WEAPON_RPM.getOrDefault(id.method_12832(), 200) : 200;
        // These are the same RPM buckets as getAccuracy: l96a1 at 43 RPM reaches 80 blocks, vector
        // at 1200 only 20, and an unlisted weapon at the default 200 gets 60.
        if (rpm <= 100)  return 80.0f;
        if (rpm <= 400)  return 60.0f;
        if (rpm <= 800)  return 40.0f;
        if (rpm <= 1000) return 30.0f;
        return 20.0f;
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    private static class_1792 getVpbItem(String path) {
        // Builds an id in the "pointblank" namespace from the given path and resolves it with
        // method_10223.
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("pointblank", path));
        // Both a null result and class_1802.field_8162 are replaced by class_1802.field_8399.
        // Callers therefore get that item instead of a missing one when the path has no match.
        return (item == null || item == class_1802.field_8162) ? class_1802.field_8399 : item;
    }
}
