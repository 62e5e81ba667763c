// Stand-in for Minecraft's class_10042 (LivingEntityRenderState): adds the hurt flag.
package net.minecraft;

public class class_10042 extends class_10017 {
    public boolean field_53460; // hurt
}
