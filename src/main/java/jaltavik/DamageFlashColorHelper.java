/*
 * Turns DamageTint settings into packed ARGB colors for the damage flash. A gradient color is
 * picked from a 0..1 height value: the primary color holds up to a threshold set by
 * primaryDominancePercent, then eases to the secondary by smoothstep, mixed with premultiplied
 * alpha. For vertex tinting the result is flattened into an opaque color blended from white by its
 * alpha, while the overlay texture path takes the unflattened color.
 */
package jaltavik;

public final class DamageFlashColorHelper {
    /**
     * The blend band never shrinks below these widths, so even at 100% dominance a transition
     * remains; 0.0625 is 1/16, one texel of the 16-texel overlay row that VANILLA_FILL samples.
     */
    private static final float MIN_BLEND_SPAN_DEFAULT = 0.1f;
    private static final float MIN_BLEND_SPAN_VANILLA_FILL = 0.0625f;

    private DamageFlashColorHelper() {
    }

    public static int computeSingleTintColor(Config.PlayerRender.DamageTint tint) {
        return applyModeTint(tint.colorRgba, tint.renderType);
    }

    /**
     * Returns the plain primary color when gradient is off, with no mode tint applied.
     */
    public static int computeGradientConfigColor(Config.PlayerRender.DamageTint tint, float vertical01) {
        float minBlendSpan = tint.renderType == Config.PlayerRender.DamageFlashType.VANILLA_FILL
                ? MIN_BLEND_SPAN_VANILLA_FILL
                : MIN_BLEND_SPAN_DEFAULT;
        return tint.gradient
                ? gradientConfigColor(
                tint.colorRgba,
                tint.secondaryColorRgba,
                tint.primaryDominancePercent,
                vertical01,
                minBlendSpan,
                tint.renderType
        )
                : tint.colorRgba;
    }

    public static int computeGradientTintColor(Config.PlayerRender.DamageTint tint, float vertical01) {
        int configColor = computeGradientConfigColor(tint, vertical01);
        return applyModeTint(configColor, tint.renderType);
    }

    /**
     * Mixes primary and secondary per channel without premultiplying, weighting the secondary by 1
     * minus dominance and truncating; dominance 50 with 0x80FF0000 and 0x800000FF gives
     * 0x807F007F.
     */
    public static int vanillaFillOverlayColor(Config.PlayerRender.DamageTint tint) {
        if (!tint.gradient) {
            return tint.colorRgba;
        }

        float secondaryWeight = 1f - clamp01(tint.primaryDominancePercent / 100f);
        int a = lerpByte((tint.colorRgba >>> 24) & 0xFF, (tint.secondaryColorRgba >>> 24) & 0xFF, secondaryWeight);
        int r = lerpByte((tint.colorRgba >>> 16) & 0xFF, (tint.secondaryColorRgba >>> 16) & 0xFF, secondaryWeight);
        int g = lerpByte((tint.colorRgba >>> 8) & 0xFF, (tint.secondaryColorRgba >>> 8) & 0xFF, secondaryWeight);
        int b = lerpByte(tint.colorRgba & 0xFF, tint.secondaryColorRgba & 0xFF, secondaryWeight);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int gradientConfigColor(
            int primary,
            int secondary,
            int dominancePercent,
            float vertical01,
            float minBlendSpan,
            Config.PlayerRender.DamageFlashType renderType
    ) {
        float p = clamp01(dominancePercent / 100f);
        float y = clamp01(vertical01);
        float requestedBlendSpan = 1f - p;
        // At dominance 100 the requested span is 0, so the floor applies: the default span 0.1
        // gives blendStart 0.9.
        float effectiveBlendSpan = Math.max(requestedBlendSpan, clamp01(minBlendSpan));
        float blendStart = 1f - effectiveBlendSpan;
        if (y <= blendStart) {
            return primary;
        }

        // The span is at least the positive floor, so the division stays finite; with dominance 50
        // and y 0.75, blendStart is 0.5 and t is 0.5, which smoothstep keeps at 0.5.
        float t = clamp01((y - blendStart) / effectiveBlendSpan);
        // smoothstep easing
        t = t * t * (3f - 2f * t);
        return premultipliedLerpColor(primary, secondary, t);
    }

    /**
     * Premultiplying keeps the RGB of a nearly transparent end from showing through mid-blend; the
     * sums are divided back by the blended alpha, and near-zero alpha yields black.
     */
    private static int premultipliedLerpColor(int aColor, int bColor, float t) {
        float aA = ((aColor >>> 24) & 0xFF) / 255f;
        float aR = ((aColor >>> 16) & 0xFF) / 255f;
        float aG = ((aColor >>> 8) & 0xFF) / 255f;
        float aB = (aColor & 0xFF) / 255f;

        float bA = ((bColor >>> 24) & 0xFF) / 255f;
        float bR = ((bColor >>> 16) & 0xFF) / 255f;
        float bG = ((bColor >>> 8) & 0xFF) / 255f;
        float bB = (bColor & 0xFF) / 255f;

        float outA = lerpFloat(aA, bA, t);
        float outPremulR = lerpFloat(aR * aA, bR * bA, t);
        float outPremulG = lerpFloat(aG * aA, bG * bA, t);
        float outPremulB = lerpFloat(aB * aA, bB * bA, t);

        float outR;
        float outG;
        float outB;
        if (outA > 1.0e-6f) {
            float invA = 1f / outA;
            outR = outPremulR * invA;
            outG = outPremulG * invA;
            outB = outPremulB * invA;
        } else {
            outR = 0f;
            outG = 0f;
            outB = 0f;
        }

        int a = clampByte(Math.round(outA * 255f));
        int r = clampByte(Math.round(clamp01(outR) * 255f));
        int g = clampByte(Math.round(clamp01(outG) * 255f));
        int b = clampByte(Math.round(clamp01(outB) * 255f));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Example for HARD with 0x80FF0000: alpha is about 0.502, red stays 255 and green and blue
     * land near 127, giving about 0xFFFF7F7F; OVERLAY halves alpha, so green and blue rise to
     * about 191.
     */
    private static int applyModeTint(int configColor, Config.PlayerRender.DamageFlashType renderType) {
        int a = (configColor >>> 24) & 0xFF;
        int r = (configColor >>> 16) & 0xFF;
        int g = (configColor >>> 8) & 0xFF;
        int b = configColor & 0xFF;

        float alpha = a / 255f;
        if (renderType == Config.PlayerRender.DamageFlashType.OVERLAY) {
            alpha *= 0.5f;
        }

        // blend from white towards the configured color by alpha, result is opaque
        int finalR = clampByte((int) (255f * (1f + alpha * ((r / 255f) - 1f))));
        int finalG = clampByte((int) (255f * (1f + alpha * ((g / 255f) - 1f))));
        int finalB = clampByte((int) (255f * (1f + alpha * ((b / 255f) - 1f))));
        return 0xFF000000 | (finalR << 16) | (finalG << 8) | finalB;
    }

    private static float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private static int lerpByte(int a, int b, float t) {
        return clampByte((int) (a + (b - a) * t));
    }

    private static float lerpFloat(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static int clampByte(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
