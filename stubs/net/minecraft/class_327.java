// Stand-in for Minecraft's class_327 (TextRenderer): every text the client draws (HUD, chat, sidebar,
// nametag labels) ends in drawInternal, the one place where a drawn string is taken apart into glyphs; here it
// records what it drew.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public record Drawn(String text, float x, float y, int color, boolean shadow, int backgroundColor) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    // draw(String, x, y, color, shadow, ..., backgroundColor, ...)
    public void method_27521(String text, float x, float y, int color, boolean shadow, int backgroundColor) {
        drawInternal(text, x, y, color, shadow, backgroundColor);
    }

    // draw(Text, x, y, color, shadow, ..., backgroundColor, ...)
    public void method_30882(class_2561 text, float x, float y, int color, boolean shadow, int backgroundColor) {
        drawInternal(text.getString(), x, y, color, shadow, backgroundColor);
    }

    // Stand-in only: the label command renderer's drawing of a nametag: no shadow, on the vanilla
    // background (text background opacity 0.25).
    public void drawLabel(class_2561 text, float x, float y, int color) {
        int backgroundColor = (int) (0.25F * 255.0F) << 24;
        method_30882(text, x, y, color, false, backgroundColor);
    }

    private void drawInternal(String text, float x, float y, int color, boolean shadow, int backgroundColor) {
        drawn.add(new Drawn(text, x, y, color, shadow, backgroundColor));
    }
}
