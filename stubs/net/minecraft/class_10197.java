// Stand-in for Minecraft's class_10197 (EquipmentRenderer): submits a worn piece's base layer and, when the stack
// glints, its glint layer.
package net.minecraft;

public class class_10197 {
    // render
    public <S> void method_64078(class_10186.class_10190 layerType, class_5321<?> assetId, class_3879<? super S> model, S state,
                                 class_1799 stack, class_4587 matrices, class_11659 queue, int light, class_2960 texture,
                                 int outlineColor, int order) {
        boolean glint = stack.method_7958();
        class_2960 asset = assetId.method_29177();
        class_2960 layerTexture = class_2960.method_60655(asset.method_12836(),
            "textures/entity/equipment/" + layerType.path + "/" + asset.method_12832() + ".png");
        class_11785 batch = queue;
        // This stub draws only the base layer and the glint, unlike Minecraft, which also draws
        // trims and dye tints.
        batch.method_73490(model, state, matrices, class_12249.method_75966(layerTexture), light, class_4608.field_21444, -1,
            null, outlineColor, null);
        if (glint) {
            batch.method_73490(model, state, matrices, class_12249.method_75989(), light, class_4608.field_21444, -1, null,
                outlineColor, null);
        }
    }
}
