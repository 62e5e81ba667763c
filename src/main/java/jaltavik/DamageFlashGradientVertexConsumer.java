/*
 * Wraps another vertex consumer, forwarding every call to it, and shades the damage flash by
 * height. Each vertex gets a 0..1 height: either its position mapped into root space by the given
 * inverse matrix, or, when stable model Y is preferred, the current part's origin in root space
 * plus the vertex's offset in that part's local space, normalized against the model bounds or a
 * fixed fallback span. In gradient VANILLA_FILL mode colors pass through and the U of the custom
 * hurt overlay row moves to the matching texel; otherwise vertex RGB is replaced by the tinted
 * gradient color.
 */
package jaltavik;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class DamageFlashGradientVertexConsumer implements class_4588 {
    /**
     * Same span as the default model bounds in DamageFlashGradientRenderContext for a 1.8 height,
     * used when no valid bounds were passed.
     */
    private static final float FALLBACK_TOP_Y = -0.5f;
    private static final float FALLBACK_BOTTOM_Y = 1.5f;
    private static final float MIN_RANGE = 1.0e-4f;
   private final class_4588 delegate;
   private final Config.PlayerRender.DamageTint tint;
   private final Matrix4f rootInversePositionMatrix;
    private final class_4587 matrices;
   private final boolean vanillaFillGradient;
    private final boolean preferStableModelY;
    private final boolean modelBoundsReady;
    private final float modelTopY;
    private final float modelBottomY;
    /**
     * Scratch vectors and matrix reused for every vertex to avoid allocation, so one instance must
     * not serve overlapping calls.
     */
    private final Vector3f transformedPosition = new Vector3f();
    private final Matrix4f currentMatrixInverse = new Matrix4f();
    private final Vector3f localPartPosition = new Vector3f();
    private final Vector3f partOriginWorld = new Vector3f();
    private final Vector3f partOriginRoot = new Vector3f();
    /**
     * Set by method_22912 and read by the later color and overlay-UV calls, so a position must be
     * sent before those attributes of the same vertex.
     */
    private float pendingX;
    private float pendingY;
    private float pendingZ;

    public DamageFlashGradientVertexConsumer(
             class_4588 delegate,
             Config.PlayerRender.DamageTint tint,
             Matrix4f rootInversePositionMatrix,
             class_4587 matrices,
            boolean preferStableModelY,
            float modelTopY,
            float modelBottomY
    ) {
       this.delegate = delegate;
       this.tint = tint;
        this.rootInversePositionMatrix = rootInversePositionMatrix;
        this.matrices = matrices;
                this.vanillaFillGradient = tint.gradient && tint.renderType == Config.PlayerRender.DamageFlashType.VANILLA_FILL;
        this.preferStableModelY = preferStableModelY;
        // Non-finite ends or a span under MIN_RANGE mark the bounds unusable with NaN ends, so
        // sampling falls back to the fixed span.
        if (Float.isFinite(modelTopY) && Float.isFinite(modelBottomY)) {
            float min = Math.min(modelTopY, modelBottomY);
            float max = Math.max(modelTopY, modelBottomY);
            if (max - min >= MIN_RANGE) {
                this.modelTopY = min;
                this.modelBottomY = max;
                this.modelBoundsReady = true;
            } else {
                this.modelTopY = Float.NaN;
                this.modelBottomY = Float.NaN;
                this.modelBoundsReady = false;
            }
        } else {
            this.modelTopY = Float.NaN;
            this.modelBottomY = Float.NaN;
            this.modelBoundsReady = false;
        }
    }

    @Override
    public void method_23919(
           float x,
           float y,
           float z,
           int color,
           float u,
           float v,
           int overlay,
           int light,
           float normalX,
           float normalY,
           float normalZ
    ) {
        // The all-in-one vertex call keeps the color in VANILLA_FILL gradient mode and only
        // rewrites the packed overlay coordinate.
        if (this.vanillaFillGradient) {
            this.delegate.method_23919(x, y, z, color, u, v, applyGradientOverlayUv(overlay, x, y, z), light, normalX, normalY, normalZ);
            return;
        }
        int gradientColor = applyGradientColor(color, x, y, z);
        this.delegate.method_23919(x, y, z, gradientColor, u, v, overlay, light, normalX, normalY, normalZ);
    }

    @Override
    public  class_4588 method_22912(float x, float y, float z) {
        this.pendingX = x;
        this.pendingY = y;
        this.pendingZ = z;
        return this.delegate.method_22912(x, y, z);
    }

    @Override
    public  class_4588 method_1336(int red, int green, int blue, int alpha) {
                if (this.vanillaFillGradient) {
                        return this.delegate.method_1336(red, green, blue, alpha);
        }
        // Out-of-range channels are clamped to 0..255 before packing as ARGB.
        int baseColor = (clampByte(alpha) << 24) | (clampByte(red) << 16) | (clampByte(green) << 8) | clampByte(blue);
        int gradientColor = applyGradientColor(baseColor, this.pendingX, this.pendingY, this.pendingZ);
        return this.delegate.method_1336(
                (gradientColor >>> 16) & 0xFF,
                (gradientColor >>> 8) & 0xFF,
                gradientColor & 0xFF,
                (gradientColor >>> 24) & 0xFF
        );
    }

    @Override
    public  class_4588 method_39415(int color) {
                if (this.vanillaFillGradient) {
                        return this.delegate.method_39415(color);
        }
        return this.delegate.method_39415(applyGradientColor(color, this.pendingX, this.pendingY, this.pendingZ));
    }

    @Override
    public  class_4588 method_22913(float u, float v) {
        return this.delegate.method_22913(u, v);
    }

    @Override
    public  class_4588 method_60796(int u, int v) {
        // Only the custom hurt overlay row is rewritten; other overlay V values pass through with
        // their own U.
        if (this.vanillaFillGradient && v == DamageFlashOverlayController.getCustomHurtOverlayV()) {
            u = computeGradientOverlayU(this.pendingX, this.pendingY, this.pendingZ);
        }
        return this.delegate.method_60796(u, v);
    }

    @Override
    public  class_4588 method_22921(int u, int v) {
        return this.delegate.method_22921(u, v);
    }

    @Override
    public  class_4588 method_22914(float x, float y, float z) {
        return this.delegate.method_22914(x, y, z);
    }

    @Override
    public  class_4588 method_75298(float width) {
        return this.delegate.method_75298(width);
    }

    private int applyGradientColor(int baseColor, float x, float y, float z) {
        float vertical01 = sampleGradientY01(x, y, z);
        int tintColor = DamageFlashColorHelper.computeGradientTintColor(this.tint, vertical01);
        int baseAlpha = (baseColor >>> 24) & 0xFF;
        // Keeps the vertex's own alpha and takes only RGB from the tint, which applyModeTint
        // always makes opaque.
        return (baseAlpha << 24) | (tintColor & 0x00FFFFFF);
    }

    private int applyGradientOverlayUv(int overlay, float x, float y, float z) {
        // V is read from the upper 16 bits; any other row is returned unchanged.
        int overlayV = (overlay >>> 16) & 0xFFFF;
        if (overlayV != DamageFlashOverlayController.getCustomHurtOverlayV()) {
            return overlay;
        }
        return class_4608.method_23625(computeGradientOverlayU(x, y, z), overlayV);
    }

    // maps the vertical position onto one of the 16 gradient texels of the overlay row
    private int computeGradientOverlayU(float x, float y, float z) {
        float vertical01 = sampleGradientY01(x, y, z);
        // Example: 0.5 gives texel 8, and 1.0 gives 16, which is clamped to 15.
        int u = (int) Math.floor(vertical01 * 16f);
        return Math.max(0, Math.min(15, u));
    }

    private float sampleGradientY01(float x, float y, float z) {
        // Falls back to root-space Y when the stable sample is NaN, which happens with no matrix
        // stack, no inverse matrix, unusable bounds or a singular current matrix.
        if (this.preferStableModelY) {
            float stableModelY = sampleStableModelY(x, y, z);
            if (Float.isFinite(stableModelY) && this.modelBoundsReady) {
                return DamageFlashGradientRenderContext.clamp01((stableModelY - this.modelTopY) / (this.modelBottomY - this.modelTopY));
            }
        }

        float sampleY = sampleRootSpaceY(x, y, z);

        if (this.modelBoundsReady) {
            return DamageFlashGradientRenderContext.clamp01((sampleY - this.modelTopY) / (this.modelBottomY - this.modelTopY));
        }
        // Without valid bounds the fixed -0.5..1.5 span is used.
        return fallbackNormalizeY(sampleY);
    }

    private float sampleRootSpaceY(float x, float y, float z) {
        if (this.rootInversePositionMatrix == null) {
            // With no inverse matrix the incoming Y is used as is.
            return y;
        }
        this.rootInversePositionMatrix.transformPosition(x, y, z, this.transformedPosition);
        return this.transformedPosition.y;
    }

    // part origin in root space plus the vertex offset in the part's local space
    private float sampleStableModelY(float x, float y, float z) {
        if (this.matrices == null || this.rootInversePositionMatrix == null || !this.modelBoundsReady) {
            return Float.NaN;
        }

        // Read on every vertex, so it follows the matrix stack as each part is drawn.
        Matrix4f currentMatrix = this.matrices.method_23760().method_23761();
        if (!prepareCurrentMatrix(currentMatrix)) {
            return Float.NaN;
        }

        this.currentMatrixInverse.transformPosition(x, y, z, this.localPartPosition);
        // The offset is measured in the part's own space, so rotating a part about its origin
        // leaves its samples unchanged; an origin at root Y 0.4 and a local offset of 0.2 give
        // 0.6.
        return this.partOriginRoot.y + this.localPartPosition.y;
    }

    private boolean prepareCurrentMatrix(Matrix4f currentMatrix) {
        this.currentMatrixInverse.set(currentMatrix);
        float determinant = this.currentMatrixInverse.determinant();
        // A near-zero or non-finite determinant means the matrix cannot be inverted reliably, so
        // the stable sample is abandoned.
        if (!Float.isFinite(determinant) || Math.abs(determinant) < 1.0e-8f) {
            return false;
        }

        this.currentMatrixInverse.invert();
        // Transforming the zero vector gives the part origin, which the root inverse then brings
        // into root space.
        currentMatrix.transformPosition(0.0f, 0.0f, 0.0f, this.partOriginWorld);
        this.rootInversePositionMatrix.transformPosition(
                this.partOriginWorld.x,
                this.partOriginWorld.y,
                this.partOriginWorld.z,
                this.partOriginRoot
        );
        return true;
    }

    private static float fallbackNormalizeY(float y) {
        return DamageFlashGradientRenderContext.clamp01((y - FALLBACK_TOP_Y) / (FALLBACK_BOTTOM_Y - FALLBACK_TOP_Y));
    }

    private static int clampByte(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
