// Stand-in for Minecraft's CrossbowAttackGoal.
package net.minecraft;

/** The crossbow attack is not played out here: this goal never starts. */
public class class_1383 extends class_1352 {
    @Override public boolean method_6264() { return false; }
}
