// Stand-in for Minecraft's class_12075 (CameraRenderState): the camera of a frame; only handed along.
package net.minecraft;

public class class_12075 {
}
