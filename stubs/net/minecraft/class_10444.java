// Stand-in for Minecraft's class_10444 (ItemRenderState): the stack and display context an item model was resolved for.
package net.minecraft;

public class class_10444 {
    // Stand-in only: what class_10442 resolved.
    public class_1799 stack = class_1799.field_8037;
    public class_811 displayContext;
}
