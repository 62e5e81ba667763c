// Stand-in for Minecraft's class_10055 (PlayerEntityRenderState): the player's id, skin layers and stuck arrows.
package net.minecraft;

public class class_10055 extends class_10034 {
    public int field_53528; // entity id
    public class_2561 field_53525; // text below the name (below-name objective), null without one
    public boolean field_53532; // cape visible
    public boolean field_53543; // hat visible
    public boolean field_53544; // jacket visible
    public boolean field_53530; // left sleeve visible
    public boolean field_53531; // right sleeve visible
    public boolean field_53545; // left pants leg visible
    public boolean field_53546; // right pants leg visible
    public int field_53539; // stuck arrows
    public int field_53540; // stingers
}
