package jaltavik.mixin;

import net.minecraft.class_10442;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_922.class)
public interface LivingEntityRendererAccessor {
    /**
     * Generated getter that reads field_55298 from a class_922 instance.
     */
    @Accessor("field_55298")
    class_10442 getItemModelResolver();
}
