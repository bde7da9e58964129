// Stand-in for Minecraft's GoalSelector.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> goals = new LinkedHashSet<>();

    public Set<class_4135> method_35115() { return goals; }
    public void method_6277(int priority, class_1352 goal) { goals.add(new class_4135(priority, goal)); }

    /** Stops goals that should not continue, starts those that can, ticks the running ones. */
    public void method_6275() {
        // Priorities are ignored: every goal that can start runs.
        for (class_4135 g : goals) {
            if (g.running && !g.method_19058().method_6266()) {
                g.running = false;
                g.method_19058().method_6270();
            } else if (!g.running && g.method_19058().method_6264()) {
                g.running = true;
                g.method_19058().method_6269();
            }
            if (g.running) g.method_19058().method_6268();
        }
    }
}
