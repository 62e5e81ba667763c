// Stand-in for Minecraft's class_823 (BannerBlockEntityRenderer): draws a banner canvas (a banner's or a shield's):
// the base sprite, the base colour, then one layer per pattern.
package net.minecraft;

/**
 * Queues the base sprite, a glint pass when asked, a base-colour layer and then each pattern
 * layer, so that a pattern id such as minecraft:stripe on a shield becomes entity/shield/stripe in
 * the shield atlas; its layers hold ids, whereas Minecraft's hold registry entries.
 */
public class class_823 {
    private static final class_2960 BANNER_ATLAS = class_2960.method_60656("textures/atlas/banner_patterns.png");
    private static final class_2960 SHIELD_ATLAS = class_2960.method_60656("textures/atlas/shield_patterns.png");

    // renderCanvas
    public static <S> void method_23802(class_11701 sprites, class_4587 matrices, class_11659 queue, int light, int overlay,
                                        class_3879<S> model, S state, class_4730 baseSprite, boolean isBanner,
                                        class_1767 baseColor, class_9307 patterns, boolean glint,
                                        class_11683.class_11792 crumbling, int outlineColor) {
        queue.method_73490(model, state, matrices, model.method_23500(baseSprite.method_24144()), light, overlay, -1,
            sprites.method_73030(baseSprite), outlineColor, crumbling);
        if (glint) {
            queue.method_73490(model, state, matrices, class_12249.method_75997(), light, overlay, -1,
                sprites.method_73030(baseSprite), 0, crumbling);
        }
        layer(sprites, matrices, queue, light, overlay, model, state, isBanner, class_2960.method_60656("base"), baseColor);
        for (class_9307.Layer layer : patterns.layers()) {
            layer(sprites, matrices, queue, light, overlay, model, state, isBanner, layer.pattern(), layer.color());
        }
    }

    private static <S> void layer(class_11701 sprites, class_4587 matrices, class_11659 queue, int light, int overlay,
                                  class_3879<S> model, S state, boolean isBanner, class_2960 pattern, class_1767 color) {
        class_4730 sprite = new class_4730(isBanner ? BANNER_ATLAS : SHIELD_ATLAS, class_2960.method_60655(
            pattern.method_12836(), (isBanner ? "entity/banner/" : "entity/shield/") + pattern.method_12832()));
        queue.method_73490(model, state, matrices, model.method_23500(sprite.method_24144()), light, overlay,
            color.method_7787(), sprites.method_73030(sprite), 0, null);
    }
}
