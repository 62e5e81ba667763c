// Stand-in for Minecraft's class_10509 (ShieldModelRenderer): draws a shield item: its handle, then its plate as a
// banner canvas when it has patterns or a base colour, else the plain plate with the no-pattern sprite.
package net.minecraft;

import java.util.List;

public class class_10509 {
    private final class_11701 sprites;
    private final class_600 model;

    public class_10509(class_11701 sprites, class_600 model) {
        this.sprites = sprites;
        this.model = model;
    }

    // render
    public void method_65707(class_9323 components, class_811 displayContext, class_4587 matrices, class_11659 queue,
                             int light, int overlay, boolean glint, int outlineColor) {
        class_9307 patterns = components != null && components.bannerPatterns != null
            ? components.bannerPatterns : new class_9307(List.of());
        class_1767 baseColor = components != null ? components.baseColor : null;
        boolean canvas = !patterns.layers().isEmpty() || baseColor != null;
        matrices.method_22903();
        matrices.method_22905(1.0F, -1.0F, -1.0F);
        class_4730 sprite = canvas ? class_1088.field_21557 : class_1088.field_21558;
        queue.method_73494(model.method_23775(), matrices, model.method_23500(sprite.method_24144()), light, overlay,
            sprites.method_73030(sprite), false, false, -1, null, outlineColor);
        if (canvas) {
            class_823.method_23802(sprites, matrices, queue, light, overlay, model, null, sprite, false,
                baseColor != null ? baseColor : class_1767.field_7952, patterns, glint, null, outlineColor);
        } else {
            queue.method_73494(model.method_23774(), matrices, model.method_23500(sprite.method_24144()), light, overlay,
                sprites.method_73030(sprite), false, glint, -1, null, outlineColor);
        }
        matrices.method_22909();
    }
}
