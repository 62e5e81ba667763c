// Stand-in for Minecraft's class_591 (PlayerEntityModel): the biped plus its skin layers (jacket, sleeves, pants),
// whose visibility setAngles takes from the render state.
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    public final class_630 field_3483; // jacket
    public final class_630 field_3484; // left sleeve
    public final class_630 field_3486; // right sleeve
    public final class_630 field_3482; // left pants
    public final class_630 field_3479; // right pants

    public class_591(boolean slimArms) {
        super(0.0F, slimArms, class_12249::entityTranslucent);
        float arm = slimArms ? 3.0F : 4.0F;
        field_3483 = field_3391.addChild(new class_630(-4, 0, -2, 8, 12, 4, 0.25F));
        field_3486 = field_3401.addChild(new class_630(-arm + 1, -2, -2, arm, 12, 4, 0.25F));
        field_3484 = field_27433.addChild(new class_630(-1, -2, -2, arm, 12, 4, 0.25F));
        field_3479 = field_3392.addChild(new class_630(-2, 0, -2, 4, 12, 4, 0.25F));
        field_3482 = field_3397.addChild(new class_630(-2, 0, -2, 4, 12, 4, 0.25F));
    }

    // setAngles
    @Override
    public void method_62110(class_10055 state) {
        super.method_62110(state);
        field_3394.field_3665 = state.field_53543;
        field_3483.field_3665 = state.field_53544;
        field_3484.field_3665 = state.field_53530;
        field_3486.field_3665 = state.field_53531;
        field_3482.field_3665 = state.field_53545;
        field_3479.field_3665 = state.field_53546;
    }
}
