package jaltavik.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_5348;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import jaltavik.feature.CpvpMiscManager;

@Mixin(class_329.class)
public abstract class InGameHudScoreboardMixin {
    /**
     * While the fake combat objective is non-null it takes the sidebar's place, even when the
     * server shows no sidebar. Its scores live in its own scoreboard, which the drawing reads
     * through the objective.
     */
    @Redirect(
        method = "method_55440",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_269;method_1189(I)Lnet/minecraft/class_266;")
    )
    private class_266 tos_customization$useFakeCombatObjective(class_269 scoreboard, int slot) {
        class_266 fake = CpvpMiscManager.getFakeCombatScoreboardObjective();
        return fake != null ? fake : scoreboard.method_1189(slot);
    }

    /**
     * The title and every line are measured as visitables, so a hidden line no longer widens the
     * sidebar.
     */
    @Redirect(
        method = "method_1757",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_327;method_27525(Lnet/minecraft/class_5348;)I")
    )
    private int tos_customization$measureSanitizedLine(class_327 textRenderer, class_5348 text) {
        return textRenderer.method_27525(CpvpMiscManager.sanitizeServerIpScoreboardVisitable(text));
    }

    /**
     * The title and every line are drawn as texts; one holding a domain is drawn empty.
     */
    @Redirect(
        method = "method_1757",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_327;method_30882(Lnet/minecraft/class_2561;FFIZI)V")
    )
    private void tos_customization$drawSanitizedLine(class_327 textRenderer, class_2561 text, float x, float y, int color, boolean shadow, int backgroundColor) {
        textRenderer.method_30882(CpvpMiscManager.sanitizeServerIpScoreboardText(text), x, y, color, shadow, backgroundColor);
    }
}
