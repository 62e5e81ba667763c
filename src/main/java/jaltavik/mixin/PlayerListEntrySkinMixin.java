/*
 * Makes class_640.method_52810 return AntiAltSkinManager's custom skin, but only for the entry
 * whose profile id equals the local player's UUID. If there is no local player, the profile or its
 * id is missing, or the custom skin is null, the original result is kept.
 */
package jaltavik.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import jaltavik.feature.AntiAltSkinManager;

@Mixin(class_640.class)
public abstract class PlayerListEntrySkinMixin {

    @Inject(method = "method_52810", at = @At("HEAD"), cancellable = true)
    private void tos_customization$overrideLocalTabSkin(CallbackInfoReturnable<class_8685> cir) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) return;

        class_640 self = (class_640)(Object)this;
        GameProfile profile = self.method_2966();
        if (profile == null || profile.id() == null) return;
        // Matching is by UUID, so entries for other players never get the custom skin.
        if (!profile.id().equals(client.field_1724.method_5667())) return;

        class_8685 customSkin = AntiAltSkinManager.getCustomSkin();
        if (customSkin != null) {
            cir.setReturnValue(customSkin);
        }
    }
}
