package jaltavik.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_327;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

import jaltavik.Config;
import jaltavik.ConfigManager;
import jaltavik.RenderRules;
import jaltavik.feature.AntiAltTextManager;

@Mixin(class_327.class)
public abstract class TextRendererMixin {
    /**
     * Every drawn string, from a plain string or a text (chat, tab list, sidebar, nametags), is
     * taken apart here, so the real username is replaced once for all of them.
     */
    @ModifyVariable(method = "method_1724", at = @At("HEAD"), argsOnly = true)
    private String tos_customization$replaceUsername(String text) {
        return AntiAltTextManager.replaceUsernameIfNeeded(text);
    }

    /**
     * With nametag styling on, a label is drawn with the set background colour and shadow
     * setting; with it off, the mod off or the label beyond the distance, the vanilla values stand.
     */
    @Redirect(
        method = "method_73463",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_327;method_30882(Lnet/minecraft/class_2561;FFIZI)V")
    )
    private void tos_customization$styleNametag(
        class_327 textRenderer,
        class_2561 text,
        float x,
        float y,
        int color,
        boolean shadow,
        int backgroundColor,
        class_2561 labelText,
        float labelX,
        float labelY,
        int labelColor,
        double squaredDistanceToCamera
    ) {
        Config.Nameplates.Customization style = ConfigManager.get().nameplates.customization;
        if (style.enabled && RenderRules.shouldApplyByDistance(squaredDistanceToCamera)) {
            // The colour is stored as Color.getRGB() gives it, which is the ARGB the renderer takes.
            textRenderer.method_30882(text, x, y, color, style.textShadow, style.backgroundColorRgba);
            return;
        }
        textRenderer.method_30882(text, x, y, color, shadow, backgroundColor);
    }
}
