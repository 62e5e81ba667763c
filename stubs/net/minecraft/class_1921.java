// Stand-in for Minecraft's class_1921 (RenderLayer): a named layer, with the texture it draws, made by class_12249.
package net.minecraft;

public final class class_1921 {
    public final String name;
    public final class_2960 texture;

    class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
