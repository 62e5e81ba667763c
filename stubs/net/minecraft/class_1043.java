// Stand-in for Minecraft's class_1043 (NativeImageBackedTexture): a texture holding an image, uploaded on request.
package net.minecraft;

public class class_1043 {
    private final class_1011 image;
    // Stand-in only: how many times the image was uploaded.
    public int uploads;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    // getImage
    public class_1011 method_4525() {
        return image;
    }

    // upload
    public void method_4524() {
        uploads++;
    }
}
