/*
 * Redirects class_10509.method_65707's call to class_823.method_23802. When the global switch and
 * cpvpUtils.noShieldBannerEnabled are on and the model is a class_600, the shield is submitted
 * with the no-pattern sprite and without base color or patterns. Otherwise, including when
 * cpvpUtils is null, the original static call runs with all arguments unchanged.
 */
package jaltavik.mixin;

import net.minecraft.class_10509;
import net.minecraft.class_1088;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11701;
import net.minecraft.class_1767;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4730;
import net.minecraft.class_600;
import net.minecraft.class_823;
import net.minecraft.class_9307;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import jaltavik.Config;
import jaltavik.ConfigManager;

@Mixin(class_10509.class)
public abstract class ShieldModelRendererMixin {

    @Redirect(
        method = "method_65707(Lnet/minecraft/class_9323;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;IIZI)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_823;method_23802(Lnet/minecraft/class_11701;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;IILnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_4730;ZLnet/minecraft/class_1767;Lnet/minecraft/class_9307;ZLnet/minecraft/class_11683$class_11792;I)V"
        )
    )
    private void tos_customization$renderShieldBannerConditionally(
        class_11701 spriteHolder,
        class_4587 matrices,
        class_11659 queue,
        int light,
        int overlay,
        class_3879 model,
        Object state,
        class_4730 spriteId,
        boolean solid,
        class_1767 baseColor,
        class_9307 patterns,
        boolean glint,
        class_11683.class_11792 crumblingOverlay,
        int color
    ) {
        Config cfg = ConfigManager.get();
        if (ConfigManager.isEnabledGlobal()
                && cfg.cpvpUtils != null
                && cfg.cpvpUtils.noShieldBannerEnabled
                && model instanceof class_600 shieldModel) {
            // class_1088.field_21558 takes the place of spriteId; baseColor, patterns and state go
            // unused on this path.
            class_4730 noPatternSprite = class_1088.field_21558;
            // Submits shieldModel.method_23774() once, with the layer that method_23500 returns
            // for the sprite's method_24144(). false replaces solid and -1 fills the slot after
            // glint, while light, overlay, glint, crumbling overlay and color pass through.
            queue.method_73494(
                    shieldModel.method_23774(),
                    matrices,
                    shieldModel.method_23500(noPatternSprite.method_24144()),
                    light,
                    overlay,
                    spriteHolder.method_73030(noPatternSprite),
                    false,
                    glint,
                    -1,
                    crumblingOverlay,
                    color
            );
            // Returning here keeps the original banner render from drawing as well.
            return;
        }
        // Fallback: the exact call that the redirect replaced.
        class_823.method_23802(spriteHolder, matrices, queue, light, overlay, model, state, spriteId, solid, baseColor, patterns, glint, crumblingOverlay, color);
    }
}
