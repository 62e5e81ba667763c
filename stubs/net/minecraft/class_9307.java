// Stand-in for Minecraft's class_9307 (BannerPatternsComponent): the pattern layers of a banner or shield, each a
// pattern id and a dye colour.
package net.minecraft;

import java.util.List;

public record class_9307(List<Layer> layers) {
    // Stand-in only: one pattern layer.
    public record Layer(class_2960 pattern, class_1767 color) {
    }
}
