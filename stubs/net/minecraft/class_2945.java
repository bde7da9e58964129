// Stand-in for Minecraft's DataTracker.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private final Map<class_2940<?>, Object> entries;

    class_2945(class_9222 builder) { entries = builder.entries; }

    /**
     * Ignores the owner class; the game numbers each key per entity class.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        return new class_2940<>();
    }

    /**
     * Stores without change tracking.
     */
    public <T> void method_12778(class_2940<T> key, T value) { entries.put(check(key), value); }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { return (T) entries.get(check(key)); }

    private class_2940<?> check(class_2940<?> key) {
        if (!entries.containsKey(key)) throw new IllegalArgumentException("data not added through the builder");
        return key;
    }

    /** Builder: collects the entries with their first values. */
    public static class class_9222 {
        private final Map<class_2940<?>, Object> entries = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            entries.put(key, value);
            return this;
        }
    }
}
