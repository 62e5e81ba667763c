// Stand-in for Minecraft's class_4587 (MatrixStack): a stack of position matrices (push, pop, translate, scale, rotate).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f()));
    }

    // push
    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(method_23760().position)));
    }

    // pop
    public void method_22909() {
        stack.removeLast();
    }

    // peek
    public class_4665 method_23760() {
        return stack.getLast();
    }

    // translate
    public void method_46416(float x, float y, float z) {
        method_23760().position.translate(x, y, z);
    }

    // scale
    public void method_22905(float x, float y, float z) {
        method_23760().position.scale(x, y, z);
    }

    // multiply (rotation)
    public void method_22907(Quaternionf rotation) {
        method_23760().position.rotate(rotation);
    }

    // Entry
    public static final class class_4665 {
        /**
         * Entries here hold only a position matrix; Minecraft's entries also carry a normal
         * matrix, which push copies and scale and rotation update.
         */
        final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        // getPositionMatrix
        public Matrix4f method_23761() {
            return position;
        }
    }
}
