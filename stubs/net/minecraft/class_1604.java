// Stand-in for Minecraft's PillagerEntity.
package net.minecraft;

public class class_1604 extends class_1543 implements class_1603 {
    private final class_1277 inventory = new class_1277(5);

    public class_1604(class_1937 world) { super(world); }

    @Override protected void method_5693(class_2945.class_9222 builder) { super.method_5693(builder); }
    @Override protected void method_5959() { field_6201.method_6277(3, new class_1383()); }

    @Override protected void method_5964(class_5819 random, class_1266 difficulty) {
        method_5673(class_1304.field_6173, new class_1799(class_1802.field_8399));
    }

    @Override public class_1544 method_6990() {
        return method_6047().method_7909() == class_1802.field_8399 ? class_1544.field_7213 : class_1544.field_21512;
    }

    /** The crossbow shot, played out as its sound. */
    @Override public void method_7105(class_1309 target, float pullProgress) {
        // Only plays the shoot sound at the pillager's position; Minecraft's pillager fires its
        // crossbow at the target.
        method_37908().method_43128(null, x, y, z, new class_3414(class_2960.method_60655("minecraft", "item.crossbow.shoot")),
                class_3419.field_15251, 1.0f, 1.0f);
    }

    public class_1277 method_35199() { return inventory; }
}
