/*
 * Holds the armor slot being rendered per thread, so later code on that thread reads it until
 * clear removes it.
 */
package jaltavik;

import net.minecraft.class_1304;

public final class ArmorRenderContext {
    private static final ThreadLocal<class_1304> CURRENT_SLOT = new ThreadLocal<class_1304>();

    public static void setSlot(class_1304 slot) {
        CURRENT_SLOT.set(slot);
    }

    public static class_1304 getSlot() {
        return CURRENT_SLOT.get();
    }

    public static void clear() {
        CURRENT_SLOT.remove();
    }
}
