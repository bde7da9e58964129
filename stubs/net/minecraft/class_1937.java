// Stand-in for Minecraft's World; keeps the sounds played and the entity statuses sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public record Sound(class_3414 sound, float volume) {}
    public record Status(class_1297 entity, byte status) {}

    public final List<Sound> sounds = new ArrayList<>();
    public final List<Status> statuses = new ArrayList<>();

    public boolean method_8608() { return !(this instanceof class_3218); }
    public class_8109 method_48963() { return new class_8109(); }
    public void method_8421(class_1297 entity, byte status) { statuses.add(new Status(entity, status)); }

    /**
     * Only records sound and volume; the game plays the sound instead.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        sounds.add(new Sound(sound, volume));
    }
}
