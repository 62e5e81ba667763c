// Stand-in for Minecraft's class_274 (ScoreboardCriterion): an objective's criterion, and its render type.
package net.minecraft;

public final class class_274 {
    public static final class_274 field_1468 = new class_274(); // DUMMY

    private class_274() {
    }

    // RenderType
    public enum class_275 {
        field_1472 // INTEGER
    }
}
