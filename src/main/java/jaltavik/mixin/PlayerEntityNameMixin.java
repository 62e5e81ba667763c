/*
 * Makes class_1657.method_5477 return a plain text component with AntiAltTextManager's replacement
 * name. This happens only for the instance that is the client's field_1724, and only when the
 * replacement is non-empty. In every other case the original method runs.
 */
package jaltavik.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jaltavik.feature.AntiAltTextManager;

@Mixin(class_1657.class)
public abstract class PlayerEntityNameMixin {
    /**
     * Override the client-side display name with the configured replacement name.
     * Only affects player's own display.
     */
    @Inject(method = "method_5477", at = @At("HEAD"), cancellable = true)
    private void tos_customization$overrideClientName(CallbackInfoReturnable<class_2561> cir) {
        String replacementName = AntiAltTextManager.getReplacementName();
        // An empty replacement means no override, so the method returns before touching the
        // client.
        if (replacementName.isEmpty()) return;

        class_310 client = class_310.method_1551();
        // This is a reference comparison: other players, and any call made while field_1724 is
        // null, fall through to the original method.
        if (client.field_1724 != null && (Object) this == client.field_1724) {
            cir.setReturnValue(class_2561.method_43470(replacementName));
        }
    }
}
