// Stand-in for Minecraft's class_12249 (RenderLayers): the layer factories; one instance per kind and texture.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_12249 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();

    private class_12249() {
    }

    private static class_1921 layer(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(name + "|" + texture, key -> new class_1921(name, texture));
    }

    // armor cutout, no cull
    public static class_1921 method_75966(class_2960 texture) {
        return layer("armor_cutout_no_cull", texture);
    }

    // entity cutout, no cull (samples the overlay texture)
    public static class_1921 method_75996(class_2960 texture) {
        return layer("entity_cutout_no_cull", texture);
    }

    // armor entity glint
    public static class_1921 method_75989() {
        return layer("armor_entity_glint", null);
    }

    // entity glint
    public static class_1921 method_75997() {
        return layer("entity_glint", null);
    }

    // Stand-in only: the layer of entity models (player body).
    public static class_1921 entityTranslucent(class_2960 texture) {
        return layer("entity_translucent", texture);
    }

    // Stand-in only: the layer of solid models (shield).
    public static class_1921 entitySolid(class_2960 texture) {
        return layer("entity_solid", texture);
    }
}
