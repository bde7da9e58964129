// Stand-in for Minecraft's IllagerEntity.
package net.minecraft;

public abstract class class_1543 extends class_1308 {
    public class_1543(class_1937 world) { super(world); }

    public abstract class_1544 method_6990();

    /** State: field_7213 CROSSBOW_HOLD, field_21512 NEUTRAL. */
    public enum class_1544 { field_7213, field_21512 }
}
