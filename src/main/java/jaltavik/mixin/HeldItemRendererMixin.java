package jaltavik.mixin;

import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
}
