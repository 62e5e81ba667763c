// Stand-in for Minecraft's class_4730 (SpriteIdentifier): an atlas id and the texture id of a sprite in it.
package net.minecraft;

public final class class_4730 {
    private final class_2960 atlas;
    private final class_2960 texture;

    public class_4730(class_2960 atlas, class_2960 texture) {
        this.atlas = atlas;
        this.texture = texture;
    }

    // getAtlasId
    public class_2960 method_24144() {
        return atlas;
    }

    // getTextureId
    public class_2960 method_24147() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_4730 other && atlas.equals(other.atlas) && texture.equals(other.texture);
    }

    @Override
    public int hashCode() {
        return 31 * atlas.hashCode() + texture.hashCode();
    }

    @Override
    public String toString() {
        return texture + "@" + atlas;
    }
}
