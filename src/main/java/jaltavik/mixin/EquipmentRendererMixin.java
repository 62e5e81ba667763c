/*
 * Adjusts equipment drawing inside method_64078 by redirecting four calls it makes: the glint
 * check, the base layer lookup, the glint layer lookup, and the model submission. The glint check
 * reads the slot that ArmorFeatureRendererMixin stores in ArmorRenderContext to apply per-slot
 * switches. When armor tint is on and a class_10042 state has field_53460 set, the base layer and
 * the submitted overlay or color are changed, much like the player tint in
 * LivingEntityRendererMixin. Config is read again on each call.
 */
package jaltavik.mixin;

import net.minecraft.class_10042;
import net.minecraft.class_10186;
import net.minecraft.class_10197;
import net.minecraft.class_1058;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11785;
import net.minecraft.class_12249;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import jaltavik.ArmorRenderContext;
import jaltavik.Config;
import jaltavik.ConfigManager;
import jaltavik.DamageFlashColorHelper;
import jaltavik.DamageFlashOverlayController;

@Mixin(class_10197.class)
public abstract class EquipmentRendererMixin {
    /**
     * Outside the global switch the stack's own answer is kept. Inside it, glint turns off
     * entirely when armor.glint.enabled is false, and otherwise each of the four armor slots has
     * its own switch.
     */
    @Redirect(
        method = "method_64078(Lnet/minecraft/class_10186$class_10190;Lnet/minecraft/class_5321;Lnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_1799;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_2960;II)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_1799;method_7958()Z"
        )
    )
    private boolean tos_customization$hasGlint(
        class_1799 instance,
        class_10186.class_10190 layerType,
        class_5321<?> assetId,
        class_3879<?> model,
        Object state,
        class_1799 stack,
        class_4587 matrices,
        class_11659 queue,
        int light,
        class_2960 playerTexture,
        int color,
        int outlineColor
    ) {
        if (ConfigManager.isEnabledGlobal()) {
            Config cfg = ConfigManager.get();
            if (!cfg.armor.glint.enabled) {
                return false;
            }

            class_1304 slot = ArmorRenderContext.getSlot();
            // A null slot means ArmorRenderContext holds nothing, as happens after the TAIL clear.
            // The per-slot switches are then skipped and the stack decides on its own.
            if (slot == null) {
                return instance.method_7958();
            }

            boolean allowed = switch (slot) {
                case field_6169 -> cfg.armor.glint.helmet;
                case field_6174 -> cfg.armor.glint.chestplate;
                case field_6172 -> cfg.armor.glint.leggings;
                case field_6166 -> cfg.armor.glint.boots;
                // Any slot other than the four listed is not filtered here.
                default -> true;
            };

            if (!allowed) {
                return false;
            }
        }

        return instance.method_7958();
    }

    /**
     * Both branches receive the same texture and differ only in layer kind. With VANILLA_FILL
     * armor tint active for this state, method_75996 is used instead of method_75966.
     */
    @Redirect(
        method = "method_64078(Lnet/minecraft/class_10186$class_10190;Lnet/minecraft/class_5321;Lnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_1799;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_2960;II)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_12249;method_75966(Lnet/minecraft/class_2960;)Lnet/minecraft/class_1921;"
        )
    )
    private class_1921 tos_customization$armorBaseLayer(
        class_2960 texture,
        class_10186.class_10190 layerType,
        class_5321<?> assetId,
        class_3879<?> model,
        Object state,
        class_1799 stack,
        class_4587 matrices,
        class_11659 queue,
        int light,
        class_2960 playerTexture,
        int color,
        int outlineColor
    ) {
        Config cfg = ConfigManager.get();
        if (isVanillaFillArmorTintActive(state, cfg)) {
            return class_12249.method_75996(texture);
        }

        return class_12249.method_75966(texture);
    }

    /**
     * isArmorGlintLayer compares by reference against method_75989(), so the layer returned here
     * is the one the submission redirect recognises and leaves untinted.
     */
    @Redirect(
        method = "method_64078(Lnet/minecraft/class_10186$class_10190;Lnet/minecraft/class_5321;Lnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_1799;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_2960;II)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_12249;method_75989()Lnet/minecraft/class_1921;"
        )
    )
    private class_1921 tos_customization$armorGlintLayer(
        class_10186.class_10190 layerType,
        class_5321<?> assetId,
        class_3879<?> model,
        Object state,
        class_1799 stack,
        class_4587 matrices,
        class_11659 queue,
        int light,
        class_2960 playerTexture,
        int color,
        int outlineColor
    ) {
        // Returns the vanilla glint layer unchanged.
        return class_12249.method_75989();
    }

    /**
     * Rewrites overlay and color on the submission while armor tint is active for the state. Glint
     * layers pass through untouched, so the glint is never tinted.
     */
    @Redirect(
        method = "method_64078(Lnet/minecraft/class_10186$class_10190;Lnet/minecraft/class_5321;Lnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_1799;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_2960;II)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_11785;method_73490(Lnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_4587;Lnet/minecraft/class_1921;IIILnet/minecraft/class_1058;ILnet/minecraft/class_11683$class_11792;)V"
        )
    )
    private <S> void tos_customization$onSubmitModel(
        class_11785 instance,
        class_3879<? super S> model,
        S state,
        class_4587 matrices,
        class_1921 layer,
        int light,
        int overlay,
        int color,
        class_1058 sprite,
        int outlineColor,
        class_11683.class_11792 crumbling
    ) {
        Config cfg = ConfigManager.get();
        if (isArmorTintActive(state, cfg) && !isArmorGlintLayer(layer)) {
            // Keeps the low 16 bits, which are passed back as the first argument of method_23625.
            // For example, 0x000A0003 & 0xFFFF gives 3.
            int overlayU = overlay & 0xFFFF;
            Config.PlayerRender.DamageFlashType flashType = cfg.playerRender.damageTint.renderType;
            if (flashType == Config.PlayerRender.DamageFlashType.VANILLA_FILL) {
                // Gradient mode syncs the gradient first, then pairs a fixed U from
                // method_23210(0.5f) with the controller's V. The incoming overlay's U is dropped
                // in this case.
                if (cfg.playerRender.damageTint.gradient) {
                    DamageFlashOverlayController.syncCustomHurtOverlayGradient(cfg.playerRender.damageTint);
                    overlay = class_4608.method_23625(
                        class_4608.method_23210(0.5f),
                        DamageFlashOverlayController.getCustomHurtOverlayV()
                    );
                } else {
                    // Solid fill syncs one overlay color derived from the damage tint settings,
                    // then keeps the incoming U and swaps in the controller's V.
                    DamageFlashOverlayController.syncCustomHurtOverlayColor(DamageFlashColorHelper.vanillaFillOverlayColor(cfg.playerRender.damageTint));
                    overlay = class_4608.method_23625(
                        overlayU,
                        DamageFlashOverlayController.getCustomHurtOverlayV()
                    );
                }
            } else {
                // Other render types reset V to method_23212(false) and carry the tint in the
                // vertex color instead, discarding the color the caller passed.
                overlay = class_4608.method_23625(overlayU, class_4608.method_23212(false));
                color = DamageFlashColorHelper.computeSingleTintColor(cfg.playerRender.damageTint);
            }
        }

        // Every path reaches the original submission exactly once, with only overlay and color
        // possibly changed.
        instance.method_73490(model, state, matrices, layer, light, overlay, color, sprite, outlineColor, crumbling);
    }

    /**
     * Returns true only when the general switch, damage tint and renderOnArmor are all on and the
     * state is a class_10042 with field_53460 set. Any other state, including null, gives false.
     */
    private static boolean isArmorTintActive(Object state, Config cfg) {
        return cfg.general.enabled
            && cfg.playerRender.damageTint.enabled
            && cfg.playerRender.damageTint.renderOnArmor
            && state instanceof class_10042 livingState
            && livingState.field_53460;
    }

    /**
     * Adds the VANILLA_FILL requirement, so the base layer swap happens only alongside the
     * overlay-based tint path.
     */
    private static boolean isVanillaFillArmorTintActive(Object state, Config cfg) {
        return isArmorTintActive(state, cfg)
            && cfg.playerRender.damageTint.renderType == Config.PlayerRender.DamageFlashType.VANILLA_FILL;
    }

    /**
     * Matches the two glint layers by reference, so a layer object obtained any other way never
     * counts as glint.
     */
    private static boolean isArmorGlintLayer(class_1921 layer) {
        return layer == class_12249.method_75989() || layer == class_12249.method_75997();
    }
}
