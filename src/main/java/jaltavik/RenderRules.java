/*
 * Static checks that read the current config on every call to decide whether the mod's render
 * changes apply at a given camera distance, and whether each armor slot and the armor glint still
 * draw.
 */
package jaltavik;

import net.minecraft.class_1304;

public final class RenderRules {
    private RenderRules() {}

    public static boolean modEnabled() {
        return ConfigManager.get().general.enabled;
    }

    /**
     * Takes a squared distance, so with BLOCKS_8 the limit is 64 and a player 7.5 blocks away
     * (56.25) passes, while one 8.1 away (65.61) does not.
     */
    public static boolean shouldApplyByDistance(double squaredDistanceToCamera) {
        if (!modEnabled()) return false;

        Config.RenderType type = ConfigManager.get().general.renderType;
        if (type == Config.RenderType.ANYWHERE) return true;

        double max = switch (type) {
            case ANYWHERE -> Double.POSITIVE_INFINITY;
            case BLOCKS_6 -> 6;
            case BLOCKS_8 -> 8;
            case BLOCKS_10 -> 10;
            case BLOCKS_12 -> 12;
            case BLOCKS_14 -> 14;
            case BLOCKS_16 -> 16;
            case BLOCKS_32 -> 32;
            case BLOCKS_64 -> 64;
        };

        // The distance is already squared, so compare against the squared limit
        return squaredDistanceToCamera <= max * max;
    }

    public static boolean shouldRenderArmorSlot(class_1304 slot) {
        Config cfg = ConfigManager.get();
        // With the mod off every slot draws, keeping vanilla rendering, and any slot outside the
        // four matched cases always draws.
        if (!modEnabled()) return true;
        return switch (slot) {
            case field_6169 -> cfg.armor.helmet;
            case field_6174 -> cfg.armor.chestplate;
            case field_6172 -> cfg.armor.leggings;
            case field_6166 -> cfg.armor.boots;
            default -> true;
        };
    }

    public static boolean shouldRenderGlint() {
        if (!modEnabled()) return true;
        return ConfigManager.get().armor.glint.enabled;
    }
}
