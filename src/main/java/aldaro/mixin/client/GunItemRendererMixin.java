/*
 * Client-only patch of the third-party GunItemRenderer, so remap is false. When getPlayer returns
 * null, the patch substitutes class_310.method_1551().field_1724, if there is one. This lets the
 * renderer get a class_1657 when it would otherwise have none.
 */
package aldaro.mixin.client;

import com.vicmatskiv.pointblank.client.render.GunItemRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = GunItemRenderer.class, remap = false)
public class GunItemRendererMixin {

    @Inject(method = "getPlayer", at = @At("RETURN"), cancellable = true, remap = false)
    private void substituteNullPlayer(class_811 transformType, CallbackInfoReturnable<class_1657> cir) {
        // A non-null result passes through unchanged. If the fallback is also null, the null is
        // returned as before.
        if (cir.getReturnValue() == null) {
            class_746 fallback = class_310.method_1551().field_1724;
            if (fallback != null) {
                cir.setReturnValue(fallback);
            }
        }
    }

}
