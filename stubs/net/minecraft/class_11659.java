// Stand-in for Minecraft's class_11659 (OrderedRenderCommandQueue): the queue a frame's renderers submit to.
package net.minecraft;

public interface class_11659 extends class_11785 {
}
