// Stand-in for Minecraft's Registries.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = new Defaulted<>(class_1802.field_8162);
    static { ((Defaulted<class_1792>) field_41178).put(class_2960.method_60655("minecraft", "crossbow"), class_1802.field_8399); }

    /** Ids to values and back; an unknown id gives the default value. */
    static class Defaulted<T> implements class_7922<T> {
        private final Map<class_2960, T> values = new HashMap<>();
        private final Map<T, class_2960> ids = new HashMap<>();
        private final T fallback;

        Defaulted(T fallback) { this.fallback = fallback; }

        void put(class_2960 id, T value) {
            values.put(id, value);
            ids.put(value, id);
        }

        /**
         * An unknown value gives null, not the default id as in the game.
         */
        @Override public class_2960 method_10221(T value) { return ids.get(value); }
        @Override public T method_10223(class_2960 id) { return values.getOrDefault(id, fallback); }
    }
}
