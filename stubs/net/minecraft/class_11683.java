// Stand-in for Minecraft's class_11683 (ModelCommandRenderer): draws one kept model command into a vertex consumer.
package net.minecraft;

public class class_11683 {
    public <S> void method_73000(class_11661.class_11670<S> command, class_1921 layer, class_4588 vertices,
                                 class_4618 outlineVertices, class_4597.class_4598 crumblingVertices) {
        class_4587 matrices = new class_4587();
        matrices.method_23760().method_23761().set(command.pose().method_23761());
        class_3879<? super S> model = command.model();
        model.method_62110(command.comp_4506());
        model.method_62100(matrices, vertices, command.light(), command.overlay(), command.color());
    }

    // CrumblingOverlayCommand: the block-breaking overlay of a command (none in the stand-in's draws).
    public static final class class_11792 {
    }
}
