// Stand-in for Minecraft's class_11661 (OrderedRenderCommandQueueImpl): keeps every submitted command, in order,
// in a list a run or a test reads; model commands are drawn by class_11683.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_11661 implements class_11659 {
    // Stand-in only: the submitted commands.
    public final List<class_11670<?>> commands = new ArrayList<>();

    private static class_4587.class_4665 copy(class_4587 matrices) {
        return new class_4587.class_4665(new Matrix4f(matrices.method_23760().method_23761()));
    }

    @Override
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light,
                                 int overlay, int color, class_1058 sprite, int outlineColor, class_11683.class_11792 crumbling) {
        commands.add(new class_11670<S>(copy(matrices), model, null, state, layer, light, overlay, color, sprite, false,
            outlineColor, crumbling));
    }

    @Override
    public void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite,
                             boolean sheeted, boolean glint, int color, class_11683.class_11792 crumbling, int outlineColor) {
        commands.add(new class_11670<Object>(copy(matrices), null, part, null, layer, light, overlay, color, sprite, glint,
            outlineColor, crumbling));
    }

    @Override
    public void submitItem(class_10444 item, class_4587 matrices, int light, int overlay, int outlineColor) {
        commands.add(new class_11670<class_10444>(copy(matrices), null, null, item, null, light, overlay, -1, null, false,
            outlineColor, null));
    }

    // ModelCommand: a kept command. A model part command has a part and no model; an item command has the item's
    // render state as its state and neither model nor part.
    public record class_11670<S>(class_4587.class_4665 pose, class_3879<? super S> model, class_630 part, S comp_4506,
                                 class_1921 layer, int light, int overlay, int color, class_1058 sprite, boolean glint,
                                 int outlineColor, class_11683.class_11792 crumbling) {
    }
}
