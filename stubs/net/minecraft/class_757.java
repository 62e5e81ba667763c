// Stand-in for Minecraft's class_757 (GameRenderer): owns the overlay texture.
package net.minecraft;

public class class_757 {
    private final class_4608 overlayTexture = new class_4608();

    // getOverlayTexture
    public class_4608 method_22975() {
        return overlayTexture;
    }
}
