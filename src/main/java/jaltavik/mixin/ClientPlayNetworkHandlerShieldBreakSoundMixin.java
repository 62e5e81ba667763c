/*
 * Intercepts two incoming sound packets. When either one carries class_3417.field_15239, it hands
 * the sound to ShieldDisableSoundManager. If the manager reports that it played a replacement, the
 * vanilla handler is cancelled so the original sound does not also play.
 */
package jaltavik.mixin;

import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_3417;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jaltavik.feature.ShieldDisableSoundManager;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerShieldBreakSoundMixin {
    @Inject(method = "method_11146", at = @At("HEAD"), cancellable = true)
    private void tos_customization$replaceShieldBreak(class_2767 packet, CallbackInfo ci) {
        // The && short-circuits, so the manager is asked only about matching sounds. A false
        // result lets the packet play normally.
        if (packet.method_11894().method_55838(class_3417.field_15239)
            && ShieldDisableSoundManager.tryPlayCustomShieldBreak(packet.method_11891())) {
            ci.cancel();
        }
    }

    @Inject(method = "method_11125", at = @At("HEAD"), cancellable = true)
    private void tos_customization$replaceShieldBreakFromEntity(class_2765 packet, CallbackInfo ci) {
        // This follows the same rule as the positioned-sound hook above, reading the second value
        // through method_11885 instead.
        if (packet.method_11882().method_55838(class_3417.field_15239)
            && ShieldDisableSoundManager.tryPlayCustomShieldBreak(packet.method_11885())) {
            ci.cancel();
        }
    }
}
