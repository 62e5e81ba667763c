// Stand-in for Minecraft's class_10017 (EntityRenderState): what a renderer took from an entity for one frame.
package net.minecraft;

public class class_10017 {
    public float field_53328; // age (ticks)
    public float field_53330; // height
    public double field_53332; // squared distance to the camera
    public boolean field_53333; // invisible
    public boolean field_53335; // on fire
    public class_2561 field_53337; // display name (label), null when no label is shown
}
