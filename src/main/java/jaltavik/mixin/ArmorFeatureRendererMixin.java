/*
 * Filters each call of method_4169 for a single armor piece. The HEAD hook either cancels the
 * piece or records its slot in ArmorRenderContext, and the TAIL hook clears that slot afterwards.
 * Code running inside the call can read the stored slot in between, such as the glint redirect in
 * EquipmentRendererMixin. A cancelled call never sets the slot, and the early returns leave
 * vanilla rendering untouched.
 */
package jaltavik.mixin;

import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jaltavik.ArmorRenderContext;
import jaltavik.ConfigManager;
import jaltavik.RenderRules;

@Mixin(class_970.class)
public abstract class ArmorFeatureRendererMixin {
    @Inject(method = "method_4169(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_1799;Lnet/minecraft/class_1304;ILnet/minecraft/class_10034;)V", at = @At("HEAD"), cancellable = true)
    private void tos_customization$onRenderArmor(
        class_4587 matrices,
        class_11659 queue,
        class_1799 stack,
        class_1304 slot,
        int light,
        class_10034 state,
        CallbackInfo ci
    ) {
        if (!ConfigManager.isEnabledGlobal()) {
            return;
        }

        // state.field_53332 goes to the distance rule. If that rule fails, the armor draws with
        // vanilla behaviour and no slot is recorded.
        if (!RenderRules.shouldApplyByDistance(state.field_53332)) {
            return;
        }

        // The invisible-armor-only rule applies just to player states. If their field_53333 is
        // false, the whole piece is skipped. Non-player states fall through to the per-slot check.
        if (ConfigManager.get().cpvpUtils.invisibleArmorOnlyEnabled && state instanceof class_10055 playerState) {
            if (!playerState.field_53333) {
                ci.cancel();
                return;
            }
        }

        if (!RenderRules.shouldRenderArmorSlot(slot)) {
            ci.cancel();
            return;
        }

        // This is reached only when the piece will render, so the stored slot always belongs to
        // the current call.
        ArmorRenderContext.setSlot(slot);
    }

    @Inject(method = "method_4169(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_1799;Lnet/minecraft/class_1304;ILnet/minecraft/class_10034;)V", at = @At("TAIL"))
    private void tos_customization$afterRenderArmor(
        class_4587 matrices,
        class_11659 queue,
        class_1799 stack,
        class_1304 slot,
        int light,
        class_10034 state,
        CallbackInfo ci
    ) {
        ArmorRenderContext.clear();
    }
}
