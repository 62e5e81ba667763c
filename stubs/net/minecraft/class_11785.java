// Stand-in for Minecraft's class_11785 (RenderCommandQueue): where renderers submit models, model parts and items.
package net.minecraft;

public interface class_11785 {
    // submitModel
    <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light,
                          int overlay, int color, class_1058 sprite, int outlineColor, class_11683.class_11792 crumbling);

    // submitModelPart
    void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite,
                      boolean sheeted, boolean glint, int color, class_11683.class_11792 crumbling, int outlineColor);

    // Stand-in only: submitItem, an item in the hand (its render state holds stack and display context).
    void submitItem(class_10444 item, class_4587 matrices, int light, int overlay, int outlineColor);
}
