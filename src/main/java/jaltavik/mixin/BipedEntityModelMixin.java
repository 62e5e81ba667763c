/*
 * Declares an empty mixin on class_572, which adds and changes nothing.
 */
package jaltavik.mixin;

import net.minecraft.class_10034;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_572.class)
public abstract class BipedEntityModelMixin<T extends class_10034> {
}
