/*
 * Checks the damage tint on a hurt player: its hard, overlay and vanilla-fill kinds, its gradient,
 * whether armour takes it, and the overlay texture row that vanilla fill writes. A player wearing
 * an enchanted iron helmet is rendered into a command queue whose commands are body, helmet and
 * glint, in that order. Some cases also draw a command into a vertex recorder.
 */
package jaltavik;

import static jaltavik.TestRender.draw;
import static jaltavik.TestRender.give;
import static jaltavik.TestRender.layers;
import static jaltavik.TestRender.render;
import static net.minecraft.class_4608.method_23625;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_11661;
import net.minecraft.class_1304;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_745;

import jaltavik.mixin.OverlayTextureAccessor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The damage tint on a hurt player, as submitted and as drawn. */
class DamageTintTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static class_310 client;
    private static class_745 player;

    @BeforeAll
    static void start() throws Exception {
        client = TestGame.join();
        player = client.method_1562().spawnPlayer("Rival", 30);
        player.x = 3;
        give(player, class_1304.field_6169, "iron").enchanted = true;
    }

    @BeforeEach
    void hurtPlayerAndTintOn() {
        // Reloaded before each test, so changes a previous test made are dropped.
        ConfigManager.load();
        ConfigManager.get().playerRender.damageTint.enabled = true;
        player.field_6235 = 10;
    }

    private static Config.PlayerRender.DamageTint tint() {
        return ConfigManager.get().playerRender.damageTint;
    }

    /** Row 2 of the overlay texture, where the mod keeps its hurt colours. */
    private static int texel(int u) {
        // Reaches the overlay texture's image through the accessor mixin and reads row 2 at column
        // u.
        class_1011 image = ((OverlayTextureAccessor) client.field_1773.method_22975()).tos_customization$getTexture().method_4525();
        return image.method_61940(u, 2);
    }

    private static class_4588.Recorder.Vertex top(class_4588.Recorder drawn) {
        // The vertex with the greatest y, which the gradient test treats as the top.
        return drawn.vertices.stream().max(Comparator.comparingDouble(vertex -> vertex.y)).orElseThrow();
    }

    private static class_4588.Recorder.Vertex bottom(class_4588.Recorder drawn) {
        return drawn.vertices.stream().min(Comparator.comparingDouble(vertex -> vertex.y)).orElseThrow();
    }

    @Test
    void hardAndOverlayTintBodyAndArmor() {
        tint().colorRgba = BLUE;
        List<class_11661.class_11670<?>> commands = render(player).commands;
        // body, helmet, glint: no red hurt overlay (V 3), the tint as colour, the glint left alone
        assertEquals(List.of(method_23625(0, 10), BLUE), List.of(commands.get(0).overlay(), commands.get(0).color()));
        assertEquals(BLUE, commands.get(1).color());
        // The glint keeps -1, the plain white colour.
        assertEquals(-1, commands.get(2).color());

        tint().renderType = Config.PlayerRender.DamageFlashType.OVERLAY;
        tint().renderOnArmor = false;
        commands = render(player).commands;
        // Halfway between white and the blue tint: 0xFF blended with 0x00 gives 0x7F for red and
        // green, and blue stays 0xFF.
        assertEquals(0xFF7F7FFF, commands.get(0).color()); // half as strong
        assertEquals(-1, commands.get(1).color());

        // Set back to 0, the player no longer counts as hurt and nothing is tinted.
        player.field_6235 = 0;
        assertEquals(-1, render(player).commands.get(0).color());
        player.field_6235 = 10;
        ConfigManager.get().general.enabled = false;
        commands = render(player).commands;
        assertEquals(List.of(method_23625(0, 3), -1), List.of(commands.get(0).overlay(), commands.get(0).color()));
    }

    @Test
    void gradientRunsFromPrimaryAtTheTopToSecondaryAtTheBottom() {
        tint().gradient = true;
        tint().colorRgba = RED;
        tint().secondaryColorRgba = BLUE;
        class_4588.Recorder drawn = draw(render(player).commands.get(0));
        assertEquals(RED, top(drawn).color);
        assertEquals(BLUE, bottom(drawn).color);
    }

    @Test
    void vanillaFillWritesTheOverlayRowSolidOrAsGradient() {
        tint().renderType = Config.PlayerRender.DamageFlashType.VANILLA_FILL;
        tint().colorRgba = 0xC0FF0000;
        tint().secondaryColorRgba = BLUE;
        class_11661 queue = render(player);
        // the shader reads the overlay's alpha inverted
        for (int u = 0; u < 16; u++) {
            // The overlay's alpha is read inverted, so 0xC0 is stored as 0xFF - 0xC0 = 0x3F in
            // each of the 16 columns.
            assertEquals(0x3FFF0000, texel(u));
        }
        // Body and helmet sample row 2 with a plain colour; the layer list shows the armour
        // cutout, then the glint.
        assertEquals(List.of(method_23625(0, 2), -1), List.of(queue.commands.get(0).overlay(), queue.commands.get(0).color()));
        assertEquals(List.of("entity_cutout_no_cull iron", "armor_entity_glint"), layers(queue).subList(1, 3));
        assertEquals(method_23625(0, 2), queue.commands.get(1).overlay());

        tint().gradient = true;
        class_4588.Recorder drawn = draw(render(player).commands.get(0));
        // With the gradient, column 0 holds the primary and column 15 the secondary, whose alpha
        // 0xFF inverts to 0x00; the top vertex samples column 0 and the bottom one column 15.
        assertEquals(List.of(0x3FFF0000, 0x000000FF), List.of(texel(0), texel(15)));
        assertEquals(List.of(method_23625(0, 2), method_23625(15, 2)), List.of(top(drawn).overlay, bottom(drawn).overlay));

        // Each render rewrites the row, so toggling the gradient switches column 15 back and
        // forth.
        tint().gradient = false;
        render(player);
        assertEquals(0x3FFF0000, texel(15));
        tint().gradient = true;
        render(player);
        assertEquals(0x000000FF, texel(15));
    }
}
