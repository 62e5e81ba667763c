// Stand-in for Minecraft's class_9946 (EndCrystalEntityModel): base, outer glass, inner glass and core; setAngles
// resets the core's scale, then spins the glass and core and bobs the crystal with the state's age.
package net.minecraft;

public class class_9946 extends class_3879<class_10014> {
    private final class_630 outerGlass;
    private final class_630 innerGlass;
    public final class_630 field_52902; // core (cube)

    public class_9946() {
        super(new class_630(), class_12249::entityTranslucent);
        root.addChild(new class_630(-6, 0, -6, 12, 4, 12, 0.0F));
        outerGlass = root.addChild(new class_630(-4, -4, -4, 8, 8, 8, 0.0F));
        innerGlass = outerGlass.addChild(new class_630(-4, -4, -4, 8, 8, 8, 0.0F));
        field_52902 = innerGlass.addChild(new class_630(-4, -4, -4, 8, 8, 8, 0.0F));
    }

    // setAngles
    public void method_62083(class_10014 state) {
        field_52902.field_37938 = 1.0F;
        field_52902.field_37939 = 1.0F;
        field_52902.field_37940 = 1.0F;
        float spin = (float) Math.toRadians(state.field_53328 * 3.0F);
        float bob = (float) Math.sin(state.field_53328 * 0.2F) / 2.0F + 0.5F;
        bob = (bob * bob + bob) * 0.4F - 1.4F;
        outerGlass.field_3656 = 24.0F + bob * 16.0F / 2.0F;
        outerGlass.field_3675 = spin;
        innerGlass.field_3675 = spin;
        field_52902.field_3675 = spin;
    }
}
