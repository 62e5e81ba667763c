/*
 * Keeps a per-thread Context for the player being rendered: begin builds it from the render state,
 * end removes it, and either get returns the current thread's one or null. The Context holds the
 * vertical span that normalizeY maps to 0..1 and a copy of a reference inverse position matrix.
 */
package jaltavik;

import net.minecraft.class_10055;

import org.joml.Matrix4f;

public final class DamageFlashGradientRenderContext {
    private DamageFlashGradientRenderContext() {
    }

    private static final ThreadLocal<Context> ACTIVE = new ThreadLocal<Context>();
    private static final float MIN_RANGE = 1.0e-4f;
    /**
     * The default span -0.5..1.5 belongs to this height and is scaled in proportion: a height of
     * 0.9 gives bounds -0.25..0.75.
     */
    private static final float DEFAULT_PLAYER_HEIGHT = 1.8f;
    private static final float DEFAULT_MODEL_TOP_Y = -0.5f;
    private static final float DEFAULT_MODEL_BOTTOM_Y = 1.5f;

    public static void begin(class_10055 state) {
        ACTIVE.set(new Context(state));
    }

    public static void end(class_10055 state) {
        ACTIVE.remove();
    }

    public static Context get(class_10055 state) {
        return ACTIVE.get();
    }

    public static Context get() {
        return ACTIVE.get();
    }

    static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }

    public static final class Context {
        private boolean boundsReady;
        private float topY;
        private float bottomY;
        private Matrix4f referenceInversePositionMatrix;

        private Context(class_10055 state) {
            // A non-finite height, or one not above MIN_RANGE, falls back to the default.
            float height = Float.isFinite(state.field_53330) && state.field_53330 > MIN_RANGE
                    ? state.field_53330
                    : DEFAULT_PLAYER_HEIGHT;
            float scale = height / DEFAULT_PLAYER_HEIGHT;
            setBounds(DEFAULT_MODEL_TOP_Y * scale, DEFAULT_MODEL_BOTTOM_Y * scale);
        }

        public boolean hasBounds() {
            return this.boundsReady;
        }

        /**
         * Non-finite input leaves the old bounds; the ends are ordered and a span under MIN_RANGE
         * is widened, so normalizeY never divides by zero.
         */
        public void setBounds(float minY, float maxY) {
            if (!Float.isFinite(minY) || !Float.isFinite(maxY)) {
                return;
            }
            float min = Math.min(minY, maxY);
            float max = Math.max(minY, maxY);
            if (max - min < MIN_RANGE) {
                max = min + MIN_RANGE;
            }
            this.topY = min;
            this.bottomY = max;
            this.boundsReady = true;
        }

        public float normalizeY(float y) {
            if (!this.boundsReady) {
                // Midpoint used while no bounds have been set.
                return 0.5f;
            }
            return clamp01((y - this.topY) / (this.bottomY - this.topY));
        }

        public float topY() {
            return this.topY;
        }

        public float bottomY() {
            return this.bottomY;
        }

        public void setReferenceInversePositionMatrix(Matrix4f matrix) {
            if (matrix == null) {
                return;
            }
            // Copied so later changes to the caller's matrix do not reach the stored one.
            this.referenceInversePositionMatrix = new Matrix4f(matrix);
        }

        public Matrix4f getReferenceInversePositionMatrix() {
            return this.referenceInversePositionMatrix;
        }
    }
}
