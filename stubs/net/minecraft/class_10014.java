// Stand-in for Minecraft's class_10014 (EndCrystalEntityRenderState): the end crystal's state (age from class_10017).
package net.minecraft;

public class class_10014 extends class_10017 {
}
