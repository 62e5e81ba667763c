// Stand-in for Minecraft's class_3879 (Model): a root part and the factory of its render layer; setAngles and render.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879<S> {
    protected final class_630 root;
    private final Function<class_2960, class_1921> layerFactory;

    protected class_3879(class_630 root, Function<class_2960, class_1921> layerFactory) {
        this.root = root;
        this.layerFactory = layerFactory;
    }

    // getLayer
    public final class_1921 method_23500(class_2960 texture) {
        return layerFactory.apply(texture);
    }

    // setAngles
    public void method_62110(S state) {
    }

    // render
    public void method_62100(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.method_22699(matrices, vertices, light, overlay, color);
    }
}
