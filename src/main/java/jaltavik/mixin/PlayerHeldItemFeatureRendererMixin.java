/*
 * Cancels drawing an item held in a player's hand when the config hides that hand. The arm counts
 * as main when it equals the state's field_55303, which the renderer mixin may already have set to
 * the forced arm. As a result, the main-hand and off-hand switches follow the forced side, and any
 * other arm is treated as the off hand.
 */
package jaltavik.mixin;

import net.minecraft.class_10055;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_5697;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jaltavik.Config;
import jaltavik.ConfigManager;

@Mixin(class_5697.class)
public class PlayerHeldItemFeatureRendererMixin {

    @Inject(
        method = "method_62594(Lnet/minecraft/class_10055;Lnet/minecraft/class_10444;Lnet/minecraft/class_1799;Lnet/minecraft/class_1306;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void tos_customization$renderItem(
            class_10055 state,
            class_10444 itemRenderState,
            class_1799 stack,
            class_1306 arm,
            class_4587 matrices,
            class_11659 queue,
            int light,
            CallbackInfo ci
    ) {
        Config cfg = ConfigManager.get();
        // If either toggle is off, items are drawn as usual.
        if (!cfg.general.enabled) return;
        if (!cfg.playerRender.handRender.enabled) return;

        // Example: with field_55303 forced to LEFT, the LEFT arm is governed by showMainHand and
        // the RIGHT arm by showOffHand.
        boolean isMainHand = arm == state.field_55303;

        if (isMainHand) {
            if (!cfg.playerRender.handRender.showMainHand) {
                ci.cancel();
            }
        } else {
            if (!cfg.playerRender.handRender.showOffHand) {
                ci.cancel();
            }
        }
    }
}
