// Stand-in for Minecraft's class_5617 (EntityRendererFactory), with class_5618 (its Context): what renderers share.
package net.minecraft;

public interface class_5617 {
    final class class_5618 {
        // Stand-in only: the item model manager every renderer resolves held items with.
        public final class_10442 itemModelManager = new class_10442();
    }
}
