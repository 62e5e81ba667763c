// Stand-in for Minecraft's class_1937 (World): entities are found by id.
package net.minecraft;

public abstract class class_1937 {
    // getEntityById
    public abstract class_1297 method_8469(int id);
}
