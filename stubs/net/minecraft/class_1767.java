// Stand-in for Minecraft's class_1767 (DyeColor): a few dye colours with their entity colour (ARGB).
package net.minecraft;

public enum class_1767 {
    field_7952(0xF9FFFE), // WHITE
    field_7964(0xB02E26), // RED
    field_7966(0x3C44AA); // BLUE

    private final int rgb;

    class_1767(int rgb) {
        this.rgb = rgb;
    }

    public int method_7787() {
        return 0xFF000000 | rgb;
    }
}
