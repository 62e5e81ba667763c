// Stand-in for Minecraft's class_1799 (ItemStack): an item id and count; armor stacks name their slot and
// equipment asset (the game's equippable component), enchanted stacks glint.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    public final class_2960 item;
    public int count;
    public boolean enchanted;
    public class_1304 equipSlot;
    public class_5321<?> equipmentAsset;

    public class_1799(class_2960 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || count <= 0;
    }

    public boolean method_7958() {
        return enchanted && !method_7960();
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
