// Stand-in for Minecraft's class_5697 (PlayerHeldItemFeatureRenderer): submits the item held in one arm at that hand.
package net.minecraft;

public class class_5697 {
    // renderItem
    public void method_62594(class_10055 state, class_10444 itemState, class_1799 stack, class_1306 arm, class_4587 matrices,
                             class_11659 queue, int light) {
        if (!itemState.stack.method_7960()) {
            matrices.method_22903();
            matrices.method_46416((arm == class_1306.field_6182 ? 5.0F : -5.0F) / 16.0F, 12.0F / 16.0F, 0.0F);
            queue.submitItem(itemState, matrices, light, class_4608.field_21444, 0);
            matrices.method_22909();
        }
    }
}
