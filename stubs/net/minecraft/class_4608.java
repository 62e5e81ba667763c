// Stand-in for Minecraft's class_4608 (OverlayTexture): the 16x16 overlay texture (rows 0-7 hurt red, rows 8-15 white
// fading with U) and the helpers that pack an overlay U/V.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = method_23625(0, 10); // DEFAULT_UV

    private final class_1043 field_21013;

    public class_4608() {
        class_1011 image = new class_1011(16, 16);
        for (int v = 0; v < 16; v++) {
            for (int u = 0; u < 16; u++) {
                if (v < 8) {
                    image.method_61941(u, v, 0xB2FF0000);
                } else {
                    int alpha = (int) ((1.0F - u / 15.0F * 0.75F) * 255.0F);
                    image.method_61941(u, v, alpha << 24 | 0xFFFFFF);
                }
            }
        }
        field_21013 = new class_1043(image);
        field_21013.method_4524();
    }

    // packUv
    public static int method_23625(int u, int v) {
        return u | v << 16;
    }

    // getU
    public static int method_23210(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    // getV
    public static int method_23212(boolean hurt) {
        return hurt ? 3 : 10;
    }
}
