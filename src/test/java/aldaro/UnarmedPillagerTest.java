/*
 * With no Point Blank gun registered, checks that a spawned pillager keeps the crossbow, has an
 * empty inventory slot 0, plays no sound over 100 ticks, and plays the crossbow shoot sound from
 * method_7105.
 */
package aldaro;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** No Point Blank gun is installed here. */
class UnarmedPillagerTest {
    @Test
    void pillagerWhoseGunIsNotInstalledKeepsTheVanillaCrossbowAndShot() {
        class_3218 world = new class_3218();
        class_1657 target = Start.player(world, 5);
        class_1604 pillager = Start.spawn(world, target);
        assertSame(class_1802.field_8399, pillager.method_6047().method_7909());
        assertSame(class_1802.field_8162, pillager.method_35199().method_5438(0).method_7909());
        for (int i = 0; i < 100; i++) pillager.method_5773();
        assertEquals(List.of(), world.sounds); // the gun goal does not run
        pillager.method_7105(target, 1.0f);
        assertEquals("minecraft:item.crossbow.shoot", world.sounds.get(0).sound().id().toString());
    }
}
