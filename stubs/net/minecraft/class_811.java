// Stand-in for Minecraft's class_811 (ItemDisplayContext): where an item is drawn; here the two third-person hands.
package net.minecraft;

public enum class_811 {
    field_4323, // THIRD_PERSON_LEFT_HAND
    field_4320  // THIRD_PERSON_RIGHT_HAND
}
