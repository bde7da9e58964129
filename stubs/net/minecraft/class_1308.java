// Stand-in for Minecraft's MobEntity.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    private class_1309 target;
    public float mainHandDropChance = 0.085f;

    public class_1308(class_1937 world) {
        super(world);
        method_5959();
    }

    protected void method_5959() {}
    protected void method_5964(class_5819 random, class_1266 difficulty) {}
    public void method_5943() { method_5964(method_59922(), new class_1266()); }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    /**
     * Ignores the slot and always sets the main hand, unlike Minecraft, which fills the named
     * slot.
     */
    public void method_5673(class_1304 slot, class_1799 stack) { mainHand = stack; }
    public void method_5946(class_1304 slot, float chance) { mainHandDropChance = chance; }
    @Override public void method_5773() { field_6201.method_6275(); }
}
