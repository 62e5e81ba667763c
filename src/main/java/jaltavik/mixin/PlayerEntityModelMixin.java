package jaltavik.mixin;

import net.minecraft.class_10055;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jaltavik.MainModelMarker;
import jaltavik.PlayerPartVisibility;

/**
 * Per-model hidden-part handling: after the angles are set, the model marked as main
 * applies the part visibility captured in the render state, while every other model
 * instance keeps all base parts visible.
 */
@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin implements MainModelMarker {

    /**
     * This defaults to false, so only instances the renderer marks explicitly apply the
     * hidden-part settings.
     */
    @Unique
    private boolean tos_customization$mainModel = false;

    @Override
    public void tos_customization$setMainModel(boolean value) {
        this.tos_customization$mainModel = value;
    }

    @Override
    public boolean tos_customization$isMainModel() {
        return this.tos_customization$mainModel;
    }

    /**
     * This runs at TAIL so that these visibility flags act on whatever the angle setup left
     * behind. States that do not implement PlayerPartVisibility leave the parts as they are.
     */
    @Inject(method = "method_62110(Lnet/minecraft/class_10055;)V", at = @At("TAIL"))
    private void tos_customization$onSetAngles(class_10055 state, CallbackInfo ci) {
        class_591 model = (class_591)(Object)this;
        if (state instanceof PlayerPartVisibility vis) {
            boolean isMain = tos_customization$mainModel;
            boolean head = vis.tos_customization$isHeadVisible();
            boolean torso = vis.tos_customization$isTorsoVisible();
            boolean arms = vis.tos_customization$isArmsVisible();
            boolean legs = vis.tos_customization$isLegsVisible();

            // Non-main models force every base part visible, so hiding parts on the main model never
            // carries over to them. An overlay layer only loses visibility: it keeps the skin layers the
            // angle setup took from the render state, and follows its base part, so hiding the head
            // also hides the hat.
            model.field_3398/*head*/.field_3665 = isMain ? head : true;
            model.field_3394/*hat*/.field_3665 &= isMain ? head : true;
            model.field_3391/*body*/.field_3665 = isMain ? torso : true;
            model.field_3483/*jacket*/.field_3665 &= isMain ? torso : true;
            model.field_27433/*leftArm*/.field_3665 = isMain ? arms : true;
            model.field_3484/*leftSleeve*/.field_3665 &= isMain ? arms : true;
            model.field_3401/*rightArm*/.field_3665 = isMain ? arms : true;
            model.field_3486/*rightSleeve*/.field_3665 &= isMain ? arms : true;
            model.field_3397/*leftLeg*/.field_3665 = isMain ? legs : true;
            model.field_3482/*leftPants*/.field_3665 &= isMain ? legs : true;
            model.field_3392/*rightLeg*/.field_3665 = isMain ? legs : true;
            model.field_3479/*rightPants*/.field_3665 &= isMain ? legs : true;
        }
    }
}
