/*
 * Holds the mod ID string; initialization registers and runs nothing.
 */
package aldaro;

import net.fabricmc.api.ModInitializer;

public class PillagerGunMod implements ModInitializer {

    public static final String MOD_ID = "pillagergunmod";

    @Override
    public void onInitialize() {
    }
}
