// Stand-in for Minecraft's class_1269 (ActionResult): what an interaction callback answers.
package net.minecraft;

public enum class_1269 {
    field_5811 // PASS
}
