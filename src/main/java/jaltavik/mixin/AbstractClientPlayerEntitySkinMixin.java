/*
 * Replaces the skin that method_52814 returns with the skin from
 * AntiAltSkinManager.getCustomSkin(), but only for the instance held in client.field_1724. Every
 * other instance keeps the original result, and so does that one whenever the custom skin is null.
 */
package jaltavik.mixin;

import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jaltavik.feature.AntiAltSkinManager;

@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntitySkinMixin {
    @Inject(method = "method_52814", at = @At("HEAD"), cancellable = true)
    private void tos_customization$overrideSkin(CallbackInfoReturnable<class_8685> cir) {
        class_310 client = class_310.method_1551();
        // The check compares references, so the override reaches that single instance. When
        // field_1724 is null, no instance can match, and the hook returns before the manager is
        // consulted.
        if (client.field_1724 == null || (Object) this != client.field_1724) {
            return;
        }

        class_8685 custom = AntiAltSkinManager.getCustomSkin();
        if (custom != null) {
            cir.setReturnValue(custom);
        }
    }
}
