// Stand-in for Point Blank's SoundRegistry.
package com.vicmatskiv.pointblank.registry;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_3414;

public final class SoundRegistry {
    public static final Supplier<class_3414> PISTOL_HIT = sound("pistol_hit");
    public static final Supplier<class_3414> HIT_HEAVY = sound("hit_heavy");

    private static Supplier<class_3414> sound(String path) {
        class_3414 sound = new class_3414(class_2960.method_60655("pointblank", path));
        return () -> sound;
    }
}
