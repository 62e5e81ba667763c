// Stand-in for Minecraft's class_759 (HeldItemRenderer): the first-person hand renderer; HeldItemRendererMixin
// targets it and changes nothing, so it has no members.
package net.minecraft;

public class class_759 {
}
