// Stand-in for Minecraft's class_3417 (SoundEvents): the two sound entries the mod names.
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_15239 = register("item.shield.break");
    public static final class_6880<class_3414> field_14793 = register("block.note_block.bell");

    private class_3417() {
    }

    private static class_6880<class_3414> register(String id) {
        return new class_6880<>("minecraft:" + id, new class_3414("minecraft:" + id));
    }
}
