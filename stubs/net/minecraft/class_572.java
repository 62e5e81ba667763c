// Stand-in for Minecraft's class_572 (BipedEntityModel): head (with hat), body, arms and legs as boxes in pixels.
package net.minecraft;

import java.util.function.Function;

/**
 * Builds a biped model from fixed pixel boxes: a head with a hat dilated half a pixel more, a
 * body, arms three or four pixels wide and legs; Minecraft's is handed a built part tree instead,
 * and its ArmPose has more poses than these two.
 */
public class class_572<T extends class_10034> extends class_3879<T> {
    public final class_630 field_3398; // head
    public final class_630 field_3394; // hat
    public final class_630 field_3391; // body
    public final class_630 field_3401; // right arm
    public final class_630 field_27433; // left arm
    public final class_630 field_3392; // right leg
    public final class_630 field_3397; // left leg

    public class_572(float dilation) {
        this(dilation, false, class_12249::entityTranslucent);
    }

    protected class_572(float dilation, boolean slimArms, Function<class_2960, class_1921> layerFactory) {
        super(new class_630(), layerFactory);
        float arm = slimArms ? 3.0F : 4.0F;
        field_3398 = part(root, 0.0F, 0.0F, 0.0F, new class_630(-4, -8, -4, 8, 8, 8, dilation));
        field_3394 = field_3398.addChild(new class_630(-4, -8, -4, 8, 8, 8, dilation + 0.5F));
        field_3391 = part(root, 0.0F, 0.0F, 0.0F, new class_630(-4, 0, -2, 8, 12, 4, dilation));
        field_3401 = part(root, -5.0F, 2.0F, 0.0F, new class_630(-arm + 1, -2, -2, arm, 12, 4, dilation));
        field_27433 = part(root, 5.0F, 2.0F, 0.0F, new class_630(-1, -2, -2, arm, 12, 4, dilation));
        field_3392 = part(root, -1.9F, 12.0F, 0.0F, new class_630(-2, 0, -2, 4, 12, 4, dilation));
        field_3397 = part(root, 1.9F, 12.0F, 0.0F, new class_630(-2, 0, -2, 4, 12, 4, dilation));
    }

    protected static class_630 part(class_630 parent, float pivotX, float pivotY, float pivotZ, class_630 part) {
        part.field_3657 = pivotX;
        part.field_3656 = pivotY;
        part.field_3655 = pivotZ;
        return parent.addChild(part);
    }

    // ArmPose
    public enum class_573 {
        field_3409, // EMPTY
        field_3410  // ITEM
    }
}
