// Stand-in for Minecraft's class_4597 (VertexConsumerProvider), with class_4598 (Immediate): only handed along.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
    }
}
