// Stand-in for Point Blank's GunItem.
package com.vicmatskiv.pointblank.item;

import net.minecraft.class_1792;
import net.minecraft.class_3414;

public class GunItem extends class_1792 {
    private final class_3414 fireSound;
    private final float fireSoundVolume;

    public GunItem(class_3414 fireSound, float fireSoundVolume) {
        this.fireSound = fireSound;
        this.fireSoundVolume = fireSoundVolume;
    }

    public class_3414 getFireSound() { return fireSound; }
    public float getFireSoundVolume() { return fireSoundVolume; }
}
