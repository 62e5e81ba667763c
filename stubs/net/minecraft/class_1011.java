// Stand-in for Minecraft's class_1011 (NativeImage): a width x height image of ARGB pixels.
package net.minecraft;

public final class class_1011 {
    private final int width;
    private final int[] pixels;

    public class_1011(int width, int height) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    // getColorArgb
    public int method_61940(int x, int y) {
        return pixels[y * width + x];
    }

    // setColorArgb
    public void method_61941(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }
}
