/*
 * Runs at TAIL, so its writes land after everything method_62083 itself does to field_52902. It
 * sets that part's three scale fields only while both the global switch and legacyCrystalsEnabled
 * are on. Otherwise the fields keep whatever method_62083 left in them.
 */
package jaltavik.mixin;

import net.minecraft.class_10014;
import net.minecraft.class_630;
import net.minecraft.class_9946;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jaltavik.Config;
import jaltavik.ConfigManager;

/**
 * Scales the crystal model part after its animation setup when legacy crystals are enabled.
 */
@Mixin(class_9946.class)
public abstract class EndCrystalEntityModelMixin {
    /**
     * One uniform factor is used for all three fields: 0.875 makes the part seven eighths of its
     * normal size on each axis.
     */
    private static final float LEGACY_CUBE_SCALE = 0.875f;

    @Shadow @Final public class_630 field_52902;

    @Inject(method = "method_62083(Lnet/minecraft/class_10014;)V", at = @At("TAIL"))
    private void tos_customization$legacyCrystalsScale(class_10014 state, CallbackInfo ci) {
        if (!ConfigManager.isEnabledGlobal()) {
            return;
        }

        Config cfg = ConfigManager.get();
        if (!cfg.cpvpUtils.legacyCrystalsEnabled) {
            return;
        }

        // The value is reassigned every time method_62083 finishes, so changing the setting takes
        // effect on the next call.
        field_52902.field_37938 = LEGACY_CUBE_SCALE;
        field_52902.field_37939 = LEGACY_CUBE_SCALE;
        field_52902.field_37940 = LEGACY_CUBE_SCALE;
    }
}
