/*
 * Redirects the model draw call inside class_11683.method_73000 so that, when the gradient damage
 * tint applies, the model's vertices go through a DamageFlashGradientVertexConsumer wrapped around
 * the original consumer. The redirect reads the config, the command's state from comp_4506() and
 * the shared DamageFlashGradientRenderContext. When the context holds a reference inverse matrix
 * or bounds, those are used. Otherwise the inverse comes from the current pose matrix, and the Y
 * bounds come from the state's field_53330 scaled against a 1.8 reference. If any check fails, the
 * original draw runs with the same arguments.
 */
package jaltavik.mixin;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_11661;
import net.minecraft.class_11683;
import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4618;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import jaltavik.Config;
import jaltavik.ConfigManager;
import jaltavik.DamageFlashGradientRenderContext;
import jaltavik.DamageFlashGradientVertexConsumer;
import jaltavik.MainModelMarker;

@Mixin(class_11683.class)
public abstract class ModelCommandRendererMixin {
    /**
     * Heights that are not finite or are at or below this value count as missing and are replaced
     * by DEFAULT_PLAYER_HEIGHT, so the scale can never be zero or negative.
     */
    private static final float MIN_RANGE = 0.0001F;
    private static final float DEFAULT_PLAYER_HEIGHT = 1.8F;
    /**
     * These are the bounds for a state whose height equals DEFAULT_PLAYER_HEIGHT. Other heights
     * scale both linearly, so the span is 2.0 × height / 1.8.
     */
    private static final float DEFAULT_MODEL_TOP_Y = -0.5F;
    private static final float DEFAULT_MODEL_BOTTOM_Y = 1.5F;

    /**
     * Renders hurt living entities through a DamageFlashGradientVertexConsumer so the damage
     * tint is drawn as a vertical gradient between the model's top and bottom Y.
     *
     * The bounds and inverse position matrix come from the current render context when it
     * provides them; otherwise they are estimated from the render state's height.
     */
    @Redirect(
        method = "method_73000(Lnet/minecraft/class_11661$class_11670;Lnet/minecraft/class_1921;Lnet/minecraft/class_4588;Lnet/minecraft/class_4618;Lnet/minecraft/class_4597$class_4598;)V",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3879;method_62100(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;III)V")
    )
    private <S> void tos_customization$renderDamageGradient(
            class_3879<?> model,
            class_4587 matrices,
            class_4588 consumer,
            int light,
            int overlay,
            int color,
            class_11661.class_11670<S> command,
            class_1921 layer,
            class_4588 passConsumer,
            class_4618 outlineConsumers,
            class_4597.class_4598 crumblingConsumers
    ) {
        Config cfg = ConfigManager.get();
        final boolean vanillaFill = cfg.playerRender.damageTint.renderType == Config.PlayerRender.DamageFlashType.VANILLA_FILL;
        // Player states (class_10055) get the gradient with either render type. Other class_10042
        // states get it only when the type is VANILLA_FILL, as the last condition below requires.
        final boolean isPlayerState = command.comp_4506() instanceof class_10055;

        DamageFlashGradientRenderContext.Context context = DamageFlashGradientRenderContext.get();

        // The pattern variable state exists only after the instanceof succeeds, so field_53460
        // must be read after that check.
        if (!cfg.general.enabled
            || !cfg.playerRender.damageTint.enabled
            || !cfg.playerRender.damageTint.gradient
            || !(command.comp_4506() instanceof class_10042 state)
            || !state.field_53460
            || (!isPlayerState && !vanillaFill)) {
            // This fallback draws exactly as the redirected call would have.
            model.method_62100(matrices, consumer, light, overlay, color);
            return;
        }

            // This is null when the pose matrix is singular. If the context holds a matrix, that
            // matrix replaces it; otherwise null goes to the consumer unchanged.
            Matrix4f inversePositionMatrix = tos_customization$createInversePositionMatrix(matrices);

            if (context != null && context.getReferenceInversePositionMatrix() != null)
            {
                inversePositionMatrix = context.getReferenceInversePositionMatrix();
            }

            // hasBounds picks the source for top and bottom together, so one bound is never taken
            // from the context while the other is estimated.
            float modelTopY = context != null && context.hasBounds()
                    ? context.topY()
                    : tos_customization$modelTopY(state);
            float modelBottomY = context != null && context.hasBounds()
                    ? context.bottomY()
                    : tos_customization$modelBottomY(state);
            // True only for models that implement MainModelMarker and are flagged as main; every
            // other model passes false.
            boolean preferStableModelY = model instanceof MainModelMarker marker
                    && marker.tos_customization$isMainModel();

            DamageFlashGradientVertexConsumer gradientConsumer = new DamageFlashGradientVertexConsumer(
            consumer,
            cfg.playerRender.damageTint,
            inversePositionMatrix,
            matrices,
            preferStableModelY,
            modelTopY,
            modelBottomY
        );

        // Light, overlay and color pass through unchanged; only the vertex sink differs from the
        // original call.
        model.method_62100(matrices, gradientConsumer, light, overlay, color);
    }

    /**
     * Copies the top pose's position matrix so that invert() does not change the stack entry.
     * Returns null when the determinant is not finite or its magnitude is below 1e-8.
     */
    private static Matrix4f tos_customization$createInversePositionMatrix(class_4587 matrices) {
        Matrix4f matrix = new Matrix4f(matrices.method_23760().method_23761());
        float determinant = matrix.determinant();
        if (!Float.isFinite(determinant) || Math.abs(determinant) < 1.0E-8f) {
            return null;
        }
        return matrix.invert();
    }

    /**
     * Example: field_53330 = 0.9 gives scale 0.5 and top Y -0.25. NaN or 0 falls back to 1.8 and
     * gives -0.5.
     */
    private static float tos_customization$modelTopY(class_10042 state) {
        float height = Float.isFinite(state.field_53330) && state.field_53330 > MIN_RANGE
                ? state.field_53330
                : DEFAULT_PLAYER_HEIGHT;
        float scale = height / DEFAULT_PLAYER_HEIGHT;
        return DEFAULT_MODEL_TOP_Y * scale;
    }

    /**
     * Uses the same fallback as the top bound. A height of 0.9 gives bottom Y 0.75, and 3.6 gives
     * 3.0.
     */
    private static float tos_customization$modelBottomY(class_10042 state) {
        float height = Float.isFinite(state.field_53330) && state.field_53330 > MIN_RANGE
                ? state.field_53330
                : DEFAULT_PLAYER_HEIGHT;
        float scale = height / DEFAULT_PLAYER_HEIGHT;
        return DEFAULT_MODEL_BOTTOM_Y * scale;
    }
}
