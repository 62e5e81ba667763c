/*
 * Mixin accessor that reads class_4608's private field_21013 as a class_1043; callers cast a
 * class_4608 instance to this interface.
 */
package jaltavik.mixin;

import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4608.class)
public interface OverlayTextureAccessor {
    @Accessor("field_21013")
    class_1043 tos_customization$getTexture();
}
