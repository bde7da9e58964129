/*
 * Changes class_1604 so that it fights with any GunItem held in its main hand. A synced boolean,
 * DATA_GUN_ACTIVE, is registered in method_5693. method_5959 swaps class_1383 entries for a
 * gun-only class_1381 subclass, which paces shots, magazine and reloads with counters the mixin
 * keeps itself. That subclass switches DATA_GUN_ACTIVE on and off, and method_6990 reads the flag
 * to choose a pose. Each shot goes through method_7105, which the mixin replaces with a
 * server-side hit roll. method_5964 may hand out a weapon from PillagerWeaponManager in place of
 * the original equipment.
 */
package aldaro.mixin;

import com.vicmatskiv.pointblank.item.GunItem;
import com.vicmatskiv.pointblank.registry.SoundRegistry;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1355;
import net.minecraft.class_1381;
import net.minecraft.class_1383;
import net.minecraft.class_1543;
import net.minecraft.class_1604;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import aldaro.PillagerWeaponManager;

@Mixin(class_1604.class)
public abstract class PillagerEntityMixin {

    /**
     * The key is made once for the class. Its entry must be added by the builder call in
     * registerGunActiveData before any method_12778 or method_12789 on a mob uses it.
     */
    private static final class_2940<Boolean> DATA_GUN_ACTIVE =
            class_2945.method_12791(class_1604.class, class_2943.field_13323);

    /**
     * Runs at TAIL, so the base entries are in the builder before this one. The default false
     * makes method_6990 return field_21512 until method_6269 runs.
     */
    @Inject(method = "method_5693", at = @At(value = "TAIL"))
    private void registerGunActiveData(class_2945.class_9222 builder, CallbackInfo ci) {
        builder.method_56912(DATA_GUN_ACTIVE, false);
    }

    /**
     * Runs at TAIL, so the entries the original method adds already exist when removeIf looks for
     * them.
     */
    @Inject(method = "method_5959", at = @At("TAIL"))
    private void injectGunAttackGoal(CallbackInfo ci) {
        class_1604 self = (class_1604)(Object)this;
        // Single-element arrays hold mutable state shared with the goal below
        int[] fireTimer   = {0};
        int[] shotsLeft   = {0};
        int[] reloadTimer = {0};

        class_1355 gs = ((MobAccessor)self).getGoalSelector();
        // Drops every entry that wraps a class_1383, at any priority.
        gs.method_35115().removeIf(w -> w.method_19058() instanceof class_1383);

        gs.method_6277(2, new class_1381(self, 1.0, 100000, 100000, 20.0f) {

            @Override
            public boolean method_6264() {
                // Without a GunItem, this entry never starts, and the non-gun behaviour stays with
                // whatever other entries exist.
                if (!(self.method_6047().method_7909() instanceof GunItem)) return false;
                return super.method_6264();
            }

            @Override
            public boolean method_6266() {
                // The item is checked again here, so swapping away from a GunItem while the entry
                // is running also returns false.
                if (!(self.method_6047().method_7909() instanceof GunItem)) return false;
                return super.method_6266();
            }

            @Override
            public void method_6269() {
                // Starts with a full magazine and no reload. The first shot waits one full
                // interval: an interval of 10 needs 10 calls with a target.
                super.method_6269();
                class_1792 gun = self.method_6047().method_7909();
                shotsLeft[0]   = PillagerWeaponManager.getMagazineSize(gun);
                reloadTimer[0] = 0;
                fireTimer[0]   = PillagerWeaponManager.getAttackInterval(gun);
                self.method_5841().method_12778(DATA_GUN_ACTIVE, true);
            }

            @Override
            public void method_6270() {
                super.method_6270();
                self.method_5841().method_12778(DATA_GUN_ACTIVE, false);
            }

            @Override
            public void method_6268() {
                // super runs first on every call, including calls made during a reload.
                super.method_6268();
                // While reloading, only the reload counter moves. fireTimer stays at 1, so the
                // first call with a target after the reload ends fires.
                if (reloadTimer[0] > 0) {
                    self.method_5841().method_12778(DATA_GUN_ACTIVE, false);
                    reloadTimer[0]--;
                    return;
                }
                self.method_5841().method_12778(DATA_GUN_ACTIVE, true);

                class_1309 target = self.method_5968();
                // The pre-decrement happens only when a target exists, because && short-circuits.
                // With no target, fireTimer holds its value.
                if (target != null && --fireTimer[0] <= 0) {
                    class_1792 gun = self.method_6047().method_7909();
                    // When the magazine is empty, the call that was due to fire starts the reload
                    // instead and refills the magazine at once. Example with a magazine of 2 and
                    // 40 reload ticks: two shots, then 40 calls with the flag off, then a shot.
                    if (shotsLeft[0] <= 0) {
                        reloadTimer[0] = PillagerWeaponManager.getReloadTicks(gun);
                        shotsLeft[0]   = PillagerWeaponManager.getMagazineSize(gun);
                        fireTimer[0]   = 1;
                    } else {
                        // With a GunItem in hand, this call is intercepted by
                        // onPerformRangedAttack.
                        self.method_7105(target, 1.0f);
                        shotsLeft[0]--;
                        int base = PillagerWeaponManager.getAttackInterval(gun);
                        // Non-automatic guns wait at least 8 plus a random extra. A base of 4
                        // gives 4 plus method_43048(3) for an automatic gun, but 8 plus
                        // method_43048(7) otherwise.
                        fireTimer[0] = PillagerWeaponManager.isAutomatic(gun)
                                ? base + self.method_59922().method_43048(3)
                                : Math.max(8, base) + self.method_59922().method_43048(7);
                    }
                }
            }
        });
    }

    
    /**
     * If getRandomWeapon returns class_1802.field_8399, the original method runs unchanged. For
     * any other weapon it is cancelled and replaced by the equipment set below.
     */
    @Inject(method = "method_5964", at = @At("HEAD"), cancellable = true)
    private void giveVpbWeapon(class_5819 random, class_1266 difficulty, CallbackInfo ci) {
        class_1792 weapon = PillagerWeaponManager.getRandomWeapon();
        if (weapon == class_1802.field_8399) return;
        ci.cancel();

        class_1604 self = (class_1604)(Object)this;
        self.method_5673(class_1304.field_6173, new class_1799(weapon));
        self.method_5946(class_1304.field_6173, 0.05f);
        // Adds one stack of getCreativeAmmo to the method_35199 container.
        self.method_35199().method_5491(new class_1799(PillagerWeaponManager.getCreativeAmmo()));
    }

   
    /**
     * For any item that is not a GunItem, the original pose logic runs. For a GunItem, the flag
     * maintained by the gun entry picks field_7213 while it is on and field_21512 while it is off.
     */
    @Inject(method = "method_6990", at = @At("HEAD"), cancellable = true)
    private void getGunArmPose(CallbackInfoReturnable<class_1543.class_1544> cir) {
        class_1604 self = (class_1604)(Object)this;
        if (!(self.method_6047().method_7909() instanceof GunItem)) return;
        
        cir.setReturnValue(
            self.method_5841().method_12789(DATA_GUN_ACTIVE)
            ? class_1543.class_1544.field_7213
            : class_1543.class_1544.field_21512
        );
    }

    /**
     * For a GunItem, the original method is always cancelled, on client and server alike. Any
     * other item falls through to it.
     */
    @Inject(method = "method_7105", at = @At("HEAD"), cancellable = true)
    private void onPerformRangedAttack(class_1309 target, float pullProgress, CallbackInfo ci) {
        class_1604 self = (class_1604)(Object)this;
        if (!(self.method_6047().method_7909() instanceof GunItem gunItem)) return;

        // All effects happen only when method_8608 is false. In that case the level is cast to
        // class_3218.
        if (!self.method_37908().method_8608()) {
            class_3218 serverLevel = (class_3218) self.method_37908();
            self.method_6104(class_1268.field_5808);

            if (gunItem.getFireSound() != null) {
                // Volume never drops below 2.0: a fire volume of 0.8 plays at 2.0.
                serverLevel.method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(),
                        gunItem.getFireSound(), class_3419.field_15251,
                        Math.max(gunItem.getFireSoundVolume(), 2.0f), 1.0f);
            }

            // If method_6057 fails, the shot is only heard, and no hit is rolled.
            if (self.method_6057(target)) {
                class_243 look = self.method_5720();
                double tdx  = target.method_23317() - self.method_23317();
                double tdy  = target.method_23320() - self.method_23320();
                double tdz  = target.method_23321() - self.method_23321();
                // The x and z offsets use method_23317 and method_23321, but y uses method_23320.
                // If dist is 0.01 or less, dot is set to 0, which fails the check below.
                double dist = Math.sqrt(tdx * tdx + tdy * tdy + tdz * tdz);
                // Cosine between the look direction and the direction to the target
                double dot  = dist > 0.01
                        ? (look.field_1352 * tdx + look.field_1351 * tdy + look.field_1350 * tdz) / dist
                        : 0.0;

                // A cosine above 0.5 means the target is within 60 degrees of the look direction.
                if (dot > 0.5) {
                    float accuracy = PillagerWeaponManager.getAccuracy(gunItem);
                    float maxRange = PillagerWeaponManager.getEffectiveRange(gunItem);
                    // Example: accuracy 0.8, range 40, distance 20 gives 1 - 0.5 * 0.2 = 0.9. At
                    // distance 80 it gives 0.6. The floor of 0.15 keeps any far shot possible, and
                    // an accuracy of 1 always hits.
                    float hitChance = (float) Math.max(0.15,
                            1.0 - (dist / maxRange) * (1.0f - accuracy));

                    // A hit happens when method_43057 is below hitChance.
                    if (self.method_59922().method_43057() < hitChance) {
                        float damage = PillagerWeaponManager.getWeaponDamage(gunItem);
                        target.method_5643(serverLevel.method_48963().method_48812(self), damage);
                        serverLevel.method_8421(target, (byte) 2);

                        // Pistols play PISTOL_HIT and every other gun plays HIT_HEAVY. If the
                        // lookup gives null, no sound plays.
                        class_3414 hitSound = PillagerWeaponManager.isPistol(gunItem)
                                ? SoundRegistry.PISTOL_HIT.get()
                                : SoundRegistry.HIT_HEAVY.get();

                        if (hitSound != null) {
                            serverLevel.method_43128(null, target.method_23317(), target.method_23320(),
                                    target.method_23321(), hitSound,
                                    class_3419.field_15251, 1.0f, 1.0f);
                        }
                    }
                }
            }
        }

        ci.cancel();
    }
}
