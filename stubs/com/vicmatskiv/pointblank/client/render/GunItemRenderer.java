// Stand-in for Point Blank's GunItemRenderer: draws nothing, knows whose gun it draws.
package com.vicmatskiv.pointblank.client.render;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_811;

public class GunItemRenderer {
    /** The entity holding the gun being drawn. */
    public class_1309 holder;

    public class_1657 getPlayer(class_811 mode) {
        return holder instanceof class_1657 player ? player : null;
    }
}
