// Stand-in for Minecraft's class_9323 (ComponentMap): the item components the shield renderer reads.
package net.minecraft;

public class class_9323 {
    // Stand-in only: the banner patterns and base colour components (null when absent).
    public class_9307 bannerPatterns;
    public class_1767 baseColor;
}
