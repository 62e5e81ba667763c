// Stand-in for Minecraft's class_4618 (OutlineVertexConsumerProvider): only handed along.
package net.minecraft;

public class class_4618 implements class_4597 {
}
