package jaltavik.mixin;

import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_5892;
import net.minecraft.class_5894;
import net.minecraft.class_634;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import jaltavik.feature.CpvpMiscManager;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerActionBarMixin {
    @Inject(method = "method_34076", at = @At("HEAD"), cancellable = true)
    private void tos_customization$cancelOverlayMessage(class_5894 packet, CallbackInfo ci) {
        // Every overlay message is reported here, including ones suppressed just below.
        CpvpMiscManager.onIncomingServerMessage(packet.comp_2279().getString());
        if (CpvpMiscManager.shouldSuppressServerIpActionBar(packet.comp_2279())) {
            ci.cancel();
            return;
        }

        // Reached only when the message is actually shown.
        CpvpMiscManager.onServerOverlayMessageDisplayed();
    }

    /**
     * require = 0 lets loading continue if this target is absent. The tracking then never runs,
     * and the same applies to the kill and totem hooks below.
     */
    @Inject(method = "method_49034", at = @At("HEAD"), require = 0)
    private void tos_customization$trackCombatDamage(class_8143 packet, CallbackInfo ci) {
        CpvpMiscManager.onEntityDamage(packet);
    }

    @Inject(method = "method_34075", at = @At("HEAD"), require = 0)
    private void tos_customization$trackCombatKill(class_5892 packet, CallbackInfo ci) {
        CpvpMiscManager.onDeathMessage(packet);
    }

    /**
     * Entity status 35 is how the game reports a totem of undying popping. An entity the world does
     * not know comes back null, which the manager ignores like any non-player.
     */
    @Inject(method = "method_11148", at = @At("HEAD"), require = 0)
    private void tos_customization$trackTotemPop(class_2663 packet, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null && packet.method_11470() == 35) {
            CpvpMiscManager.onEntityTotemPop(packet.method_11469(client.field_1687));
        }
    }
}
