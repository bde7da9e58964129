// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

public class class_1309 extends class_1297 {
    private float health = 20;
    class_1799 mainHand = new class_1799(class_1802.field_8162);

    public class_1309(class_1937 world) { super(world); }

    public class_1799 method_6047() { return mainHand; }
    public void method_6104(class_1268 hand) {}
    public float method_6032() { return health; }
    public boolean method_5805() { return health > 0; }

    public boolean method_5643(class_1282 source, float amount) { health -= amount; return true; }

    /**
     * Only the world and the distance are checked here; Minecraft's canSee also traces the blocks
     * in between.
     */
    public boolean method_6057(class_1297 entity) {
        double dx = entity.x - x, dy = entity.y - y, dz = entity.z - z;
        return entity.method_37908() == method_37908() && dx * dx + dy * dy + dz * dz <= 128 * 128;
    }
}
