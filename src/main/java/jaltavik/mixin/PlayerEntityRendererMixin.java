/*
 * Hooks class_1007 in three places: the constructor, the render-state update method_62604, and the
 * label check method_74935. The constructor flags the renderer's model as main. The state update
 * runs only when the global toggle is on and RenderRules accepts the state's field_53332. It then
 * applies skin layers for other players, hides arrows and fire, swaps hands to a forced main arm,
 * stores part visibility and appends a colored ping tag. Each step is gated by its own config
 * section.
 */
package jaltavik.mixin;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_10442;
import net.minecraft.class_11890;
import net.minecraft.class_124;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jaltavik.Config;
import jaltavik.ConfigManager;
import jaltavik.MainModelMarker;
import jaltavik.PlayerPartVisibility;
import jaltavik.RenderRules;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {

    /* Ensure main player model is marked as main instance
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void tos_customization$onInit(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
        class_1007<?> self = (class_1007<?>)(Object)this;
        // Only a model that implements MainModelMarker, such as class_591 through
        // PlayerEntityModelMixin, is flagged. Unflagged instances keep every base part visible.
        if (self.method_4038() instanceof MainModelMarker marker) {
            marker.tos_customization$setMainModel(true);
        }
    }

        /**
         * Runs at TAIL, after the original method has filled the state, so these writes override
         * it. Any early return leaves the original values in place.
         */
        @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
        private void tos_customization$updateRenderState(class_11890 entity, class_10055 state, float tickDelta, CallbackInfo ci) {
            Config cfg = ConfigManager.get();
        if (!cfg.general.enabled) return;

        // Distance-based safety: skip player-specific modifications beyond threshold
        if (!RenderRules.shouldApplyByDistance(state.field_53332)) return;

        class_310 mc = class_310.method_1551();
        // Compares entity ids. If field_1724 is null, every state is treated as another player.
        boolean isSelf = mc.field_1724 != null && state.field_53528 == mc.field_1724.method_5628();

        // The local player keeps its own skin layers; only other players get the configured ones.
        if (!isSelf && cfg.playerRender.skinLayering.enabled) {
            state.field_53532 = cfg.playerRender.skinLayering.cape;
            state.field_53544 = cfg.playerRender.skinLayering.jacket;
            state.field_53543 = cfg.playerRender.skinLayering.hat;
            // Both sleeves follow the same setting
            state.field_53530 = cfg.playerRender.skinLayering.sleeves;
            state.field_53531 = cfg.playerRender.skinLayering.sleeves;
            state.field_53545 = cfg.playerRender.skinLayering.pants;
            state.field_53546 = cfg.playerRender.skinLayering.pants;
        }

        if (cfg.playerRender.overlays.enabled) {
            if (cfg.playerRender.overlays.hideStuckArrows) {
                // Setting both counts to zero leaves nothing for stuck arrows to render.
                state.field_53539 = 0;
                state.field_53540 = 0;
            }
            if (cfg.playerRender.overlays.hideFireOverlay) {
                state.field_53335 = false;
            }
        }

        if (cfg.playerRender.handRender.enabled) {
            boolean shouldForce = true;
            // For the local player, forcing is skipped whenever
            // field_1690.method_31044().method_31034() is true.
            if (isSelf && mc.field_1690.method_31044().method_31034()) {
                shouldForce = false;
            }

            if (shouldForce) {
                // Starts from the current arm, so a ForcedMainHand value other than RIGHT or LEFT
                // leaves it equal and the swap is skipped.
                class_1306 forced = state.field_55303;
                if (cfg.playerRender.handRender.forcedMainHand == Config.PlayerRender.ForcedMainHand.RIGHT) {
                    forced = class_1306.field_6183;
                } else if (cfg.playerRender.handRender.forcedMainHand == Config.PlayerRender.ForcedMainHand.LEFT) {
                    forced = class_1306.field_6182;
                }

                class_1306 originalMainArm = state.field_55303;
                if (forced != originalMainArm) {
                    // Read before field_55303 changes. If field_53408 pointed at the old main arm,
                    // it moves to the forced arm; otherwise it becomes forced.method_5928().
                    // Example: original RIGHT, forced LEFT, field_53408 RIGHT gives field_53408
                    // LEFT.
                    boolean preferredWasMain = state.field_53408 == originalMainArm;

                    // Items and poses are swapped so that each stays with its hand role rather
                    // than its side.
                    class_1799 tmpItem = state.field_63601;
                    state.field_63601 = state.field_63602;
                    state.field_63602 = tmpItem;

                    class_572.class_573 tmpPose = state.field_55304;
                    state.field_55304 = state.field_55306;
                    state.field_55306 = tmpPose;

                    // The item states field_55305 and field_55307 are rebuilt from the swapped
                    // stacks with display contexts field_4320 and field_4323, so they match the
                    // new stacks.
                    class_10442 resolver = ((LivingEntityRendererAccessor)(Object)this).getItemModelResolver();
                    resolver.method_65597(state.field_55305, state.field_63601, class_811.field_4320, entity);
                    resolver.method_65597(state.field_55307, state.field_63602, class_811.field_4323, entity);

                    state.field_55303 = forced;
                    state.field_53408 = preferredWasMain ? forced : forced.method_5928();
                }
            }
        }

        if (cfg.playerRender.renderParts.enabled) {
            ((PlayerPartVisibility) state).tos_customization$setPartsVisible(
                    cfg.playerRender.renderParts.head,
                    cfg.playerRender.renderParts.torso,
                    cfg.playerRender.renderParts.arms,
                    cfg.playerRender.renderParts.legs
            );
        } else {
            // Reset all parts to visible so hidden state does not persist if feature was toggled off
            ((PlayerPartVisibility) state).tos_customization$setPartsVisible(true, true, true, true);
        }

        if (cfg.nameplates.customization.enabled && cfg.nameplates.customization.showPing) {
            // Prefers field_53525 over field_53337; when both are null, the name is left
            // unchanged.
            class_2561 base = state.field_53525 != null ? state.field_53525 : state.field_53337;
            if (base != null) {
                Integer ping = tos_customization$getPingMs(entity);
                if (ping != null) {
                    class_124 pingColor;
                    // Bands: up to 50 ms gets field_1060, 51–75 gets field_1054, 76–95 gets
                    // field_1065, and above 95 gets field_1061. For example, 80 ms gets
                    // field_1065.
                    if (ping <= 50) {
                        pingColor = class_124.field_1060;
                    } else if (ping <= 75) {
                        pingColor = class_124.field_1054;
                    } else if (ping <= 95) {
                        pingColor = class_124.field_1065;
                    } else {
                        pingColor = class_124.field_1061;
                    }

                    // For a ping of 42, the result is base, a space, then "[42ms]" colored
                    // field_1060. Only the bracketed part carries the color.
                    state.field_53337 = base.method_27661()
                            .method_10852(class_2561.method_43470(" "))
                            .method_10852(class_2561.method_43470("[" + ping + "ms]").method_27692(pingColor));
                }
            }
        }
    }

    /**
     * Returns null when method_1562() is null, when the entity is not a class_742, or when no
     * entry matches its UUID; the caller then adds no tag.
     */
    @Unique
    private static Integer tos_customization$getPingMs(class_11890 entity) {
        class_310 mc = class_310.method_1551();
        if (mc.method_1562() == null) return null;

        if (entity instanceof class_742 p) {
            class_640 entry = mc.method_1562().method_2871(p.method_5667());
            if (entry != null) return entry.method_2959();
        }
        return null;
    }

        /**
         * Custom nametag visibility logic:
         * - renderNametags: master toggle for showing ANY nametags
         * - showOwnNametag: special case for showing YOUR OWN nametag (works independently)
         */
        @Inject(method = "method_74935(Lnet/minecraft/class_11890;D)Z", at = @At("HEAD"), cancellable = true)
        private void tos_customization$hasLabel(class_11890 entity, double squaredDistanceToCamera, CallbackInfoReturnable<Boolean> cir) {
        Config cfg = ConfigManager.get();
        if (!cfg.general.enabled) return;

        // Check if it's the player themselves
        if (cfg.nameplates.render.enabled && cfg.nameplates.render.showOwnNametag) {
            class_310 mc = class_310.method_1551();
            // This case returns before the distance check, so the own nametag shows at any
            // distance and even when renderNametags is off.
            if (mc.field_1724 != null && entity.method_5628() == mc.field_1724.method_5628()) {
                cir.setReturnValue(true);
                return;
            }
        }

        // Beyond the distance threshold, the original label logic decides.
        if (!RenderRules.shouldApplyByDistance(squaredDistanceToCamera)) return;

        // Forces no label; when renderNametags is on, the original method decides.
        if (cfg.nameplates.render.enabled && !cfg.nameplates.render.renderNametags) {
            cir.setReturnValue(false);
        }
    }
}
