/*
 * Runs a command-line simulation. It registers the given gun ids, spawns pillagers that target one
 * player, ticks them, and prints each pillager's shots, reloads and firing pose, the player's
 * deaths and health, and the played sounds grouped by id and volume. It then shows what the gun
 * renderer returns as the player, first before a local player is set and then after. The helpers
 * install, spawn and player are shared with the tests, so they fix the setup those tests rely on.
 */
package aldaro;

import static java.util.stream.Collectors.counting;
import static java.util.stream.Collectors.groupingBy;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import com.vicmatskiv.pointblank.client.render.GunItemRenderer;
import com.vicmatskiv.pointblank.item.GunItem;

import net.minecraft.*;

/**
 * The start: plays the game's part around the mod, on the stand-ins in stubs/, started with the stand-in loader.
 * Arguments: pillagers, the player's distance, ticks, then the ids of the Point Blank guns installed.
 */
public final class Start {
    /**
     * Poses are compared by identity against this value, both to tell H from N and to count
     * reloads.
     */
    static final class_1543.class_1544 CROSSBOW_HOLD = class_1543.class_1544.field_7213;

    public static void main(String[] args) {
        // At least three arguments are needed, and with exactly three only the creative ammo is
        // installed.
        int count = Integer.parseInt(args[0]);
        double distance = Double.parseDouble(args[1]);
        int ticks = Integer.parseInt(args[2]);
        install(List.of(args).subList(3, args.length));

        class_3218 world = new class_3218();
        class_1657 player = player(world, distance);
        List<class_1604> pillagers = new ArrayList<>();
        // All pillagers stand at the origin, and the player stands distance blocks along +z.
        for (int i = 0; i < count; i++) pillagers.add(spawn(world, player));

        int deaths = 0;
        int[] shots = new int[count], reloads = new int[count];
        class_1543.class_1544[] firingPose = new class_1543.class_1544[count];
        for (int tick = 0; tick < ticks; tick++) {
            for (int i = 0; i < count; i++) {
                class_1604 pillager = pillagers.get(i);
                // The pose from before the tick lets a change away from CROSSBOW_HOLD be counted
                // as a reload.
                class_1543.class_1544 before = pillager.method_6990();
                int played = world.sounds.size();
                pillager.method_5773();
                // Any tick that adds a sound counts as a shot, and the printed pose is the one
                // from the last such tick.
                if (world.sounds.size() > played) {
                    shots[i]++;
                    firingPose[i] = pillager.method_6990();
                }
                // For the m4a1 pattern, the single H-to-N step before the 42 N ticks counts as one
                // reload.
                if (before == CROSSBOW_HOLD && pillager.method_6990() != CROSSBOW_HOLD) reloads[i]++;
                // This is checked after each pillager, so later pillagers in the same tick aim at
                // the new player.
                if (!player.method_5805()) { // the player respawns at once, at the same distance
                    deaths++;
                    player = player(world, distance);
                    for (class_1604 other : pillagers) other.method_5980(player);
                }
            }
        }

        for (int i = 0; i < count; i++) {
            class_1604 pillager = pillagers.get(i);
            System.out.printf("pillager %d: gun %s, inventory %s, arm pose while firing %s, shots %d, reloads %d%n", i + 1,
                    name(pillager.method_6047().method_7909()), name(pillager.method_35199().method_5438(0).method_7909()),
                    firingPose[i] == null ? "-" : firingPose[i] == CROSSBOW_HOLD ? "CROSSBOW_HOLD" : "NEUTRAL", shots[i], reloads[i]);
        }
        System.out.printf("player %.1f blocks away: died %d times, health now %.1f of 20%n", distance, deaths, player.method_6032());
        // A TreeMap keeps the keys sorted, so the output order is stable.
        System.out.println("sounds played: " + world.sounds.stream()
                .collect(groupingBy(s -> s.sound().id() + " at volume " + s.volume(), TreeMap::new, counting())));

        pillagers.stream().filter(p -> p.method_6047().method_7909() instanceof GunItem).findFirst().ifPresent(armed -> {
            GunItemRenderer renderer = new GunItemRenderer();
            renderer.holder = armed;
            class_746 local = new class_746(world);
            // This first call runs before field_1724 is set, so there is no local player yet.
            System.out.print("client, the gun renderer's player for a pillager's gun: " + renderer.getPlayer(class_811.field_4320));
            class_310.method_1551().field_1724 = local;
            System.out.println(" with no local player, " + (renderer.getPlayer(class_811.field_4320) == local ? "the local player" : "another") + " with one");
        });
    }

    /** Installs the named Point Blank guns, each firing a sound of its own name, and the creative ammo. */
    static void install(List<String> guns) {
        // Each gun's fire sound is named by its own id, at volume 1.0.
        for (String id : guns) {
            class_2960 name = class_2960.method_60655("pointblank", id);
            class_2378.method_10230(class_7923.field_41178, name, new GunItem(new class_3414(name), 1.0f));
        }
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("pointblank", "ammocreative"), new class_1792());
    }

    /** Spawns a pillager as the game does (constructor, then initialize) and sets its target. */
    static class_1604 spawn(class_3218 world, class_1309 target) {
        // The constructor registers the goals through method_5959. method_5943 then equips the
        // crossbow through method_5964, and the target, which may be null, is set last.
        class_1604 pillager = new class_1604(world);
        pillager.method_5943();
        pillager.method_5980(target);
        return pillager;
    }

    static class_1657 player(class_3218 world, double distance) {
        class_1657 player = new class_1657(world);
        // With the pillagers at the origin looking along +z, a positive distance puts the player
        // in front of them and a negative one behind.
        player.method_5814(0, 0, distance);
        return player;
    }

    private static String name(class_1792 item) {
        // field_8162 is the item that empty hands and slots hold.
        return item == class_1802.field_8162 ? "none" : String.valueOf(class_7923.field_41178.method_10221(item));
    }
}
