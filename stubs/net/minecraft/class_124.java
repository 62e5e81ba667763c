// Stand-in for Minecraft's class_124 (Formatting): the colours and styles the mod gives its texts.
package net.minecraft;

public enum class_124 {
    field_1080, // DARK_GRAY
    field_1060, // GREEN
    field_1075, // AQUA
    field_1061, // RED
    field_1076, // LIGHT_PURPLE
    field_1054, // YELLOW
    field_1065, // GOLD
    field_1068, // WHITE
    field_1067, // BOLD
    field_1055  // STRIKETHROUGH
}
