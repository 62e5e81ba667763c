/*
 * Writes the damage flash color into row 2 of the overlay texture, either one flat color across
 * all 16 texels or a 16-step gradient, and does nothing while the client, renderer, texture or its
 * image is missing. Static fields remember the last input and the texture object written, so
 * repeated calls with unchanged input return early. Each sync clears the other mode's memory, so
 * switching modes always rewrites the row.
 */
package jaltavik;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_310;
import net.minecraft.class_4608;

import jaltavik.mixin.OverlayTextureAccessor;

public final class DamageFlashOverlayController {
    private static final int CUSTOM_HURT_OVERLAY_V = 2;

    private DamageFlashOverlayController() {
    }

    /**
     * MIN_VALUE means nothing is recorded for that mode.
     */
    private static int currentCustomHurtColor = Integer.MIN_VALUE;
    private static int currentCustomGradientSignature = Integer.MIN_VALUE;
    private static Object lastOverlayTextureIdentity;

    // the overlay shader treats alpha inversely, so the configured intensity is flipped
    private static int toOverlayShaderColor(int configuredColor) {
        int intensityAlpha = (configuredColor >>> 24) & 0xFF;
        // Example: configured alpha 0x80 becomes 0x7F and full 0xFF becomes 0, with RGB kept.
        int overlayAlpha = 0xFF - intensityAlpha;
        return (overlayAlpha << 24) | (configuredColor & 0x00FFFFFF);
    }

    public static int getCustomHurtOverlayV() {
        return CUSTOM_HURT_OVERLAY_V;
    }

    public static void syncCustomHurtOverlayColor(int color) {
        int overlayColor = toOverlayShaderColor(color);
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1773 == null) {
            return;
        }

        class_4608 overlayTexture = client.field_1773.method_22975();
        if (overlayTexture == null) {
            return;
        }

        class_1043 texture = ((OverlayTextureAccessor) overlayTexture).tos_customization$getTexture();
        if (texture == null) {
            return;
        }

        // A new texture object is rewritten even when the color matches.
        boolean textureChanged = texture != lastOverlayTextureIdentity;
        if (!textureChanged && currentCustomHurtColor == overlayColor) {
            return;
        }

        class_1011 image = texture.method_4525();
        if (image == null) {
            return;
        }

        for (int x = 0; x < 16; x++) {
            image.method_61941(x, CUSTOM_HURT_OVERLAY_V, overlayColor);
        }
        texture.method_4524();

        currentCustomHurtColor = overlayColor;
        currentCustomGradientSignature = Integer.MIN_VALUE;
        lastOverlayTextureIdentity = texture;
    }

    public static void syncCustomHurtOverlayGradient(Config.PlayerRender.DamageTint tint) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1773 == null) {
            return;
        }

        class_4608 overlayTexture = client.field_1773.method_22975();
        if (overlayTexture == null) {
            return;
        }

        class_1043 texture = ((OverlayTextureAccessor) overlayTexture).tos_customization$getTexture();
        if (texture == null) {
            return;
        }

        // Folds the three inputs that shape the row into one int with a multiplier of 31.
        int signature = tint.colorRgba;
        signature = 31 * signature + tint.secondaryColorRgba;
        signature = 31 * signature + tint.primaryDominancePercent;
        boolean textureChanged = texture != lastOverlayTextureIdentity;
        if (!textureChanged && currentCustomGradientSignature == signature) {
            return;
        }

        class_1011 image = texture.method_4525();
        if (image == null) {
            return;
        }

        for (int x = 0; x < 16; x++) {
            // Texel 0 samples height 0 and texel 15 height 1, so the row spans the whole gradient.
            float vertical01 = x / 15f;
            int gradientColor = DamageFlashColorHelper.computeGradientConfigColor(tint, vertical01);
            image.method_61941(x, CUSTOM_HURT_OVERLAY_V, toOverlayShaderColor(gradientColor));
        }
        texture.method_4524();

        // Clearing the flat-color memory makes a later syncCustomHurtOverlayColor rewrite the row
        // even with its previous color.
        currentCustomHurtColor = Integer.MIN_VALUE;
        currentCustomGradientSignature = signature;
        lastOverlayTextureIdentity = texture;
    }
}
