// Stand-in for Minecraft's class_970 (ArmorFeatureRenderer): draws the armor stack of one slot through the equipment
// renderer, on a biped armor model showing that slot's parts.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds one biped armor model per slot, dilated one pixel (half for legs) with only that slot's
 * parts visible, and draws nothing for empty stacks, stacks for another slot or stacks without an
 * equipment asset; Minecraft's is handed its models instead of building them.
 */
public class class_970 {
    private final class_10197 equipmentRenderer;
    private final Map<class_1304, class_572<class_10034>> models = new EnumMap<>(class_1304.class);

    public class_970(class_10197 equipmentRenderer) {
        this.equipmentRenderer = equipmentRenderer;
        models.put(class_1304.field_6169, armorModel(1.0F, true, false, false, false));
        models.put(class_1304.field_6174, armorModel(1.0F, false, true, true, false));
        models.put(class_1304.field_6172, armorModel(0.5F, false, true, false, true));
        models.put(class_1304.field_6166, armorModel(1.0F, false, false, false, true));
    }

    private static class_572<class_10034> armorModel(float dilation, boolean head, boolean body, boolean arms, boolean legs) {
        class_572<class_10034> model = new class_572<>(dilation);
        model.field_3398.field_3665 = head;
        model.field_3391.field_3665 = body;
        model.field_3401.field_3665 = arms;
        model.field_27433.field_3665 = arms;
        model.field_3392.field_3665 = legs;
        model.field_3397.field_3665 = legs;
        return model;
    }

    // renderArmor
    public void method_4169(class_4587 matrices, class_11659 queue, class_1799 stack, class_1304 slot, int light, class_10034 state) {
        if (!stack.method_7960() && stack.equipSlot == slot && stack.equipmentAsset != null) {
            class_10186.class_10190 layerType = slot == class_1304.field_6172
                ? class_10186.class_10190.field_54128
                : class_10186.class_10190.field_54127;
            equipmentRenderer.method_64078(layerType, stack.equipmentAsset, models.get(slot), state, stack, matrices, queue,
                light, null, 0, 1);
        }
    }
}
