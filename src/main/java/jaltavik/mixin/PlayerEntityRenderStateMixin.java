/*
 * Adds four visibility flags to each class_10055 through PlayerPartVisibility. The renderer mixin
 * writes them during the state update, and the model mixin reads them after the angles are set.
 * All four start true, so a state that is never written to shows every part.
 */
package jaltavik.mixin;

import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import jaltavik.PlayerPartVisibility;

@Mixin(class_10055.class)
public class PlayerEntityRenderStateMixin implements PlayerPartVisibility {
    /**
     * The default of true keeps parts visible until setPartsVisible is called.
     */
    @Unique private boolean tos_customization$headVisible = true;
    @Unique private boolean tos_customization$torsoVisible = true;
    @Unique private boolean tos_customization$armsVisible = true;
    @Unique private boolean tos_customization$legsVisible = true;

    /**
     * All four flags are replaced together; there is no way to update just one.
     */
    @Override
    public void tos_customization$setPartsVisible(boolean head, boolean torso, boolean arms, boolean legs) {
        this.tos_customization$headVisible = head;
        this.tos_customization$torsoVisible = torso;
        this.tos_customization$armsVisible = arms;
        this.tos_customization$legsVisible = legs;
    }

    @Override
    public boolean tos_customization$isHeadVisible() { return tos_customization$headVisible; }
    @Override
    public boolean tos_customization$isTorsoVisible() { return tos_customization$torsoVisible; }
    @Override
    public boolean tos_customization$isArmsVisible() { return tos_customization$armsVisible; }
    @Override
    public boolean tos_customization$isLegsVisible() { return tos_customization$legsVisible; }
}
