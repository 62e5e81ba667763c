// Stand-in for Minecraft's class_922 (LivingEntityRenderer): fills a living entity's render state and submits its
// body model (overlay from method_23622), then its armor and held-item features, to the frame's queue.
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_3879<? super S>> {
    private static final int FULL_BRIGHT = 0xF000F0;

    protected final class_10442 field_55298; // item model resolver
    protected final M field_4737; // model
    // Stand-in only: the features this renderer runs after the body (null for none).
    protected class_970 armorFeature;
    protected class_5697 heldItemFeature;

    protected class_922(class_5617.class_5618 context, M model) {
        this.field_55298 = context.itemModelManager;
        this.field_4737 = model;
    }

    // getModel
    public M method_4038() {
        return field_4737;
    }

    // getTexture
    public abstract class_2960 method_3885(S state);

    // hasLabel: living entities other than players show no label here (no custom names)
    protected boolean method_74935(T entity, double squaredDistanceToCamera) {
        return false;
    }

    // updateRenderState
    public void method_62604(T entity, S state, float tickDelta) {
        state.field_53330 = entity.method_17682();
        state.field_53332 = squaredDistanceToCamera(entity);
        state.field_53333 = entity.method_5767();
        state.field_53335 = entity.method_5809();
        state.field_53337 = method_74935(entity, state.field_53332) ? entity.method_5477() : null;
        state.field_53460 = entity.field_6235 > 0;
    }

    // the camera sits at the local player, or at the origin without one
    private static double squaredDistanceToCamera(class_1297 entity) {
        class_310 client = class_310.method_1551();
        class_1297 camera = client == null ? null : client.field_1724;
        double dx = entity.method_23317() - (camera == null ? 0.0 : camera.method_23317());
        double dy = entity.method_23318() - (camera == null ? 0.0 : camera.method_23318());
        double dz = entity.method_23321() - (camera == null ? 0.0 : camera.method_23321());
        return dx * dx + dy * dy + dz * dz;
    }

    // getOverlay
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return class_4608.method_23625(class_4608.method_23210(whiteOverlayProgress), class_4608.method_23212(state.field_53460));
    }

    // render
    public void method_4054(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        matrices.method_22903();
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        if (!state.field_53333) {
            class_1921 layer = field_4737.method_23500(method_3885(state));
            queue.method_73490(field_4737, state, matrices, layer, FULL_BRIGHT, method_23622(state, 0.0F), -1, null, 0, null);
        }
        if (armorFeature != null && state instanceof class_10034 biped) {
            armorFeature.method_4169(matrices, queue, biped.equippedChestStack, class_1304.field_6174, FULL_BRIGHT, biped);
            armorFeature.method_4169(matrices, queue, biped.equippedLegsStack, class_1304.field_6172, FULL_BRIGHT, biped);
            armorFeature.method_4169(matrices, queue, biped.equippedFeetStack, class_1304.field_6166, FULL_BRIGHT, biped);
            armorFeature.method_4169(matrices, queue, biped.equippedHeadStack, class_1304.field_6169, FULL_BRIGHT, biped);
        }
        if (heldItemFeature != null && state instanceof class_10055 player) {
            heldItemFeature.method_62594(player, player.field_55305, player.field_63601, class_1306.field_6183, matrices, queue, FULL_BRIGHT);
            heldItemFeature.method_62594(player, player.field_55307, player.field_63602, class_1306.field_6182, matrices, queue, FULL_BRIGHT);
        }
        matrices.method_22909();
        // the name label, centred over the head: the label command renderer draws it through the text renderer
        class_310 client = class_310.method_1551();
        if (state.field_53337 != null && client != null) {
            class_327 text = client.field_1772;
            text.method_73463(state.field_53337, -text.method_27525(state.field_53337) / 2.0F, 0.0F, -1, state.field_53332);
        }
    }
}
