// Stand-in for Minecraft's Registry.
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(T value);
    T method_10223(class_2960 id);

    /**
     * Works only on class_7923.Defaulted registries.
     */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_7923.Defaulted<V>) registry).put(id, value);
        return value;
    }
}
