/*
 * Links three kinds of hook on class_922 for player states (class_10055). HEAD and TAIL hooks on
 * method_4054 open and close a DamageFlashGradientRenderContext. The static method_23622 hook
 * replaces the overlay value, and a redirect of each model submission in method_4054 swaps in the
 * tint color. VANILLA_FILL tint travels through the overlay, while other types travel through the
 * vertex color. The context records the first inverse position matrix that can be built, taken at
 * HEAD or else at a later submission.
 */
package jaltavik.mixin;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1058;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jaltavik.Config;
import jaltavik.ConfigManager;
import jaltavik.DamageFlashColorHelper;
import jaltavik.DamageFlashGradientRenderContext;
import jaltavik.DamageFlashOverlayController;

/**
 * Applies the configured damage tint to players in the living-entity renderer.
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
    /**
     * Opens a context only when the general switch, tint and gradient mode are on and the player
     * state's field_53460 is set. Capturing the inverse here ties the reference to the pose at the
     * start of method_4054 rather than to a later submission.
     */
    @Inject(
        method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At("HEAD")
    )
    private void tos_customization$beginGradientContext(
        class_10042 state,
        class_4587 matrices,
        class_11659 queue,
        class_12075 cameraState,
        CallbackInfo ci
    ) {
        Config cfg = ConfigManager.get();
        if (!cfg.general.enabled
            || !cfg.playerRender.damageTint.enabled
            || !cfg.playerRender.damageTint.gradient
        ) {
            return;
        }

        if (!(state instanceof class_10055 playerState) || !state.field_53460) {
            return;
        }

        DamageFlashGradientRenderContext.begin(playerState);
        DamageFlashGradientRenderContext.Context context = DamageFlashGradientRenderContext.get(playerState);
        // An existing reference is kept. A singular matrix yields null, which leaves the reference
        // unset so the submission redirect can try again.
        if (context != null && context.getReferenceInversePositionMatrix() == null) {
            Matrix4f referenceInverse = tos_customization$createInversePositionMatrix(matrices);
            if (referenceInverse != null) {
                context.setReferenceInversePositionMatrix(referenceInverse);
            }
        }
    }

    @Inject(
        method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At("TAIL")
    )
    private void tos_customization$endGradientContext(
        class_10042 state,
        class_4587 matrices,
        class_11659 queue,
        class_12075 cameraState,
        CallbackInfo ci
    ) {
        // Ends the context for any player state regardless of config, so a settings change between
        // HEAD and TAIL does not skip the end call.
        if (state instanceof class_10055 playerState) {
            DamageFlashGradientRenderContext.end(playerState);
        }
    }

    /**
     * Replaces the overlay for all player states while the global switch and tint are on.
     * Non-player states and disabled tint keep the vanilla result.
     */
    @Inject(method = "method_23622(Lnet/minecraft/class_10042;F)I", at = @At("HEAD"), cancellable = true)
    private static void tos_customization$getOverlay(
        class_10042 state,
        float animationProgress,
        CallbackInfoReturnable<Integer> cir
    ) {
        if (!ConfigManager.isEnabledGlobal()) {
            return;
        }

        Config cfg = ConfigManager.get();
        if (!(state instanceof class_10055) || !cfg.playerRender.damageTint.enabled) {
            return;
        }

        if (cfg.playerRender.damageTint.renderType == Config.PlayerRender.DamageFlashType.VANILLA_FILL) {
            if (state.field_53460) {
                if (cfg.playerRender.damageTint.gradient) {
                    DamageFlashOverlayController.syncCustomHurtOverlayGradient(cfg.playerRender.damageTint);
                    // In gradient mode, U is fixed at 0 instead of being derived from
                    // animationProgress.
                    cir.setReturnValue(class_4608.method_23625(
                        0,
                        DamageFlashOverlayController.getCustomHurtOverlayV()
                    ));
                } else {
                    DamageFlashOverlayController.syncCustomHurtOverlayColor(DamageFlashColorHelper.vanillaFillOverlayColor(cfg.playerRender.damageTint));
                    cir.setReturnValue(class_4608.method_23625(
                        class_4608.method_23210(animationProgress),
                        DamageFlashOverlayController.getCustomHurtOverlayV()
                    ));
                }
            } else {
                // When field_53460 is not set, the overlay is built exactly as for the non-fill
                // types below.
                cir.setReturnValue(class_4608.method_23625(
                    class_4608.method_23210(animationProgress),
                    class_4608.method_23212(false)
                ));
            }
            return;
        }

        // Non-fill types get V from method_23212(false) even while field_53460 is set, because
        // their tint is applied through the vertex color in the submission redirect.
        cir.setReturnValue(class_4608.method_23625(
            class_4608.method_23210(animationProgress),
            class_4608.method_23212(false)
        ));
    }

    /**
     * For a hurt player state, this fills in a missing gradient reference and, for non-fill types,
     * replaces color with computeSingleTintColor. The overlay is never changed here, and the
     * original submission always runs once.
     */
    @Redirect(
        method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_11659;method_73490(Lnet/minecraft/class_3879;Ljava/lang/Object;Lnet/minecraft/class_4587;Lnet/minecraft/class_1921;IIILnet/minecraft/class_1058;ILnet/minecraft/class_11683$class_11792;)V"
        )
    )
    private <S> void tos_customization$onSubmitModel(
        class_11659 instance,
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
        if (cfg.general.enabled
            && cfg.playerRender.damageTint.enabled
            && state instanceof class_10055 s
            && s.field_53460
        ) {
            // This second capture covers the case where the HEAD hook found a singular matrix. It
            // only helps if a context already exists, because get returns null otherwise and
            // nothing is set.
            if (cfg.playerRender.damageTint.gradient) {
                DamageFlashGradientRenderContext.Context context = DamageFlashGradientRenderContext.get(s);
                if (context != null && context.getReferenceInversePositionMatrix() == null) {
                    Matrix4f referenceInverse = tos_customization$createInversePositionMatrix(matrices);
                    if (referenceInverse != null) {
                        context.setReferenceInversePositionMatrix(referenceInverse);
                    }
                }
            }

            // VANILLA_FILL is handled through the overlay; other types tint via the vertex color.
            Config.PlayerRender.DamageFlashType flashType = cfg.playerRender.damageTint.renderType;
            if (flashType != Config.PlayerRender.DamageFlashType.VANILLA_FILL) {
                color = DamageFlashColorHelper.computeSingleTintColor(cfg.playerRender.damageTint);
            }
        }

        instance.method_73490(model, state, matrices, layer, light, overlay, color, sprite, outlineColor, crumbling);
    }

    /**
     * Copies the matrix from matrices.method_23760().method_23761() so that inverting in place
     * leaves the stack untouched. It returns null when the determinant is NaN, infinite or below
     * 1e-8 in magnitude. For example, a uniform scale of 0.001 gives a determinant of 1e-9, so the
     * result is null.
     */
    private static Matrix4f tos_customization$createInversePositionMatrix(class_4587 matrices) {
        Matrix4f matrix = new Matrix4f(matrices.method_23760().method_23761());
        float determinant = matrix.determinant();
        if (!Float.isFinite(determinant) || Math.abs(determinant) < 1.0E-8F) {
            return null;
        }

        return matrix.invert();
    }
}
