// Stand-in for Minecraft's class_1058 (Sprite): the sprite a sprite holder hands out for a sprite id.
package net.minecraft;

public final class class_1058 {
    public final class_4730 id;

    class_1058(class_4730 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Sprite[" + id + "]";
    }
}
