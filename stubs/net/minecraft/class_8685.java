// Stand-in for Minecraft's class_8685 (SkinTextures): a skin, named by the texture id made from a player name.
package net.minecraft;

public record class_8685(String texture) {
    // Stand-in only: the skin textures of the player with this name.
    public static class_8685 ofName(String name) {
        return new class_8685("skins/" + name);
    }
}
