// Stand-in for Minecraft's class_327 (TextRenderer): every text the client draws (HUD, chat, sidebar,
// nametag labels) ends in method_1724, the one place where a drawn string is taken apart into glyphs; here it
// records what it drew.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    // A glyph's advance in the stand-in: every glyph is 5 pixels wide plus 1 of spacing.
    private static final int GLYPH_ADVANCE = 6;

    public record Drawn(String text, float x, float y, int color, boolean shadow, int backgroundColor) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    // getWidth(StringVisitable)
    public int method_27525(class_5348 text) {
        return text.getString().length() * GLYPH_ADVANCE;
    }

    // draw(Text, x, y, color, shadow, ..., backgroundColor, ...)
    public void method_30882(class_2561 text, float x, float y, int color, boolean shadow, int backgroundColor) {
        method_1724(text.getString(), x, y, color, shadow, backgroundColor);
    }

    // Stand-in for the label command renderer's drawing of a nametag submitted at the given squared distance to
    // the camera (an intermediary-style name of the stand-in's own): no shadow, on the vanilla background (text
    // background opacity 0.25).
    public void method_73463(class_2561 text, float x, float y, int color, double squaredDistanceToCamera) {
        int backgroundColor = (int) (0.25F * 255.0F) << 24;
        method_30882(text, x, y, color, false, backgroundColor);
    }

    // drawInternal (an intermediary-style name of the stand-in's own)
    private void method_1724(String text, float x, float y, int color, boolean shadow, int backgroundColor) {
        drawn.add(new Drawn(text, x, y, color, shadow, backgroundColor));
    }
}
