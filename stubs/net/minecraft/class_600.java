// Stand-in for Minecraft's class_600 (ShieldEntityModel): the shield's plate and handle.
package net.minecraft;

public class class_600 extends class_3879<Object> {
    private final class_630 plate;
    private final class_630 handle;

    public class_600() {
        super(new class_630(), class_12249::entitySolid);
        plate = root.addChild(new class_630(-6, -11, -2, 12, 22, 1, 0.0F));
        handle = root.addChild(new class_630(-1, -3, -1, 2, 6, 6, 0.0F));
    }

    // getPlate
    public class_630 method_23774() {
        return plate;
    }

    // getHandle
    public class_630 method_23775() {
        return handle;
    }
}
