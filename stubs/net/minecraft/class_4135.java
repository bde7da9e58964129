// Stand-in for Minecraft's PrioritizedGoal.
package net.minecraft;

/**
 * Unlike the game, does not extend class_1352.
 */
public class class_4135 {
    public final int priority;
    private final class_1352 goal;
    boolean running;

    class_4135(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }

    public class_1352 method_19058() { return goal; }
}
