// Stand-in for Minecraft's SimpleInventory.
package net.minecraft;

import java.util.Arrays;

public class class_1277 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, new class_1799(class_1802.field_8162));
    }

    /** Puts the stack in the first empty slot; returns what did not fit. */
    public class_1799 method_5491(class_1799 stack) {
        // This never merges into like stacks, unlike the game.
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7909() == class_1802.field_8162) {
                stacks[i] = stack;
                return new class_1799(class_1802.field_8162);
            }
        }
        return stack;
    }

    public class_1799 method_5438(int slot) { return stacks[slot]; }
}
