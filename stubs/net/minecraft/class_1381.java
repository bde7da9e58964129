// Stand-in for Minecraft's ProjectileAttackGoal.
package net.minecraft;

public class class_1381 extends class_1352 {
    private final class_1308 mob;

    /**
     * Speed, intervals and range are ignored: unlike Minecraft's goal, this one never shoots and
     * only turns the mob.
     */
    public class_1381(class_1603 mob, double speed, int minIntervalTicks, int maxIntervalTicks, float maxShootRange) {
        this.mob = (class_1308) mob;
    }

    @Override public boolean method_6264() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805();
    }

    /** Turns the mob towards its target. */
    @Override public void method_6268() {
        class_1309 target = mob.method_5968();
        double dx = target.x - mob.x, dy = target.method_23320() - mob.method_23320(), dz = target.z - mob.z;
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d > 0) mob.look = new class_243(dx / d, dy / d, dz / d);
    }
}
