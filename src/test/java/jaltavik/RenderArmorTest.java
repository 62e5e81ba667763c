/*
 * Checks which render commands the player renderer queues for another player's armor as the config
 * changes. Each test reloads the saved config, puts the shared player back at x = 10 and visible,
 * edits the live config, then compares the layer names from TestRender.layers with an expected
 * list. VANILLA is the unmodified order: the body, then the chestplate and the helmet, each
 * followed by its own glint. The player and its stacks are built once for the whole class, so the
 * per-test reset is what keeps a moved or hidden player from leaking into the next test.
 */
package jaltavik;

import static jaltavik.TestRender.give;
import static jaltavik.TestRender.layers;
import static jaltavik.TestRender.render;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_745;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The armor another player wears, as its renderer submits it. */
class RenderArmorTest {
    private static final String BODY = "entity_translucent steve";
    private static final String CHEST = "armor_cutout_no_cull diamond";
    private static final String HELMET = "armor_cutout_no_cull iron";
    private static final String GLINT = "armor_entity_glint";
    /**
     * Each glint sits right after the piece it belongs to, so hiding a piece drops that glint with
     * it.
     */
    private static final List<String> VANILLA = List.of(BODY, CHEST, GLINT, HELMET, GLINT);
    private static class_745 player;

    @BeforeAll
    static void start() throws Exception {
        player = TestGame.join().method_1562().spawnPlayer("Rival", 30);
        // Both pieces are enchanted so that each one draws a glint, which the glint assertions
        // depend on.
        give(player, class_1304.field_6169, "iron").enchanted = true;
        give(player, class_1304.field_6174, "diamond").enchanted = true;
    }

    @BeforeEach
    void savedConfig() {
        ConfigManager.load();
        // x = 10 is inside the default 16-block limit that the first test relies on.
        player.x = 10;
        player.invisible = false;
    }

    @Test
    void hiddenHelmetOnlyWithTheModOnAndWithinTheDistance() {
        Config cfg = ConfigManager.get();
        cfg.armor.helmet = false;
        assertEquals(List.of(BODY, CHEST, GLINT), layers(render(player)));
        player.x = 20; // beyond the default 16 blocks
        assertEquals(VANILLA, layers(render(player)));

        player.x = 10;
        // With the mod disabled, the helmet setting (still false) has no effect and the vanilla
        // list comes back.
        cfg.general.enabled = false;
        cfg.armor.glint.enabled = false;
        assertEquals(VANILLA, layers(render(player)));
    }

    @Test
    void distanceLimitIncludesItsEdgeAndAnywhereHasNone() {
        Config cfg = ConfigManager.get();
        cfg.armor.helmet = false;
        cfg.general.renderType = Config.RenderType.BLOCKS_8;
        player.x = 8;
        assertEquals(List.of(BODY, CHEST, GLINT), layers(render(player)));
        // The helmet is hidden at exactly 8 blocks but drawn at 8.5, so the BLOCKS_8 limit
        // includes its edge.
        player.x = 8.5;
        assertEquals(VANILLA, layers(render(player)));
        cfg.general.renderType = Config.RenderType.ANYWHERE;
        // ANYWHERE hides the helmet at any distance, here 5000 blocks.
        player.x = 5000;
        assertEquals(List.of(BODY, CHEST, GLINT), layers(render(player)));
    }

    @Test
    void hiddenSlotAndInvisibleArmorOnly() {
        Config cfg = ConfigManager.get();
        cfg.armor.chestplate = false;
        assertEquals(List.of(BODY, HELMET, GLINT), layers(render(player)));

        cfg.armor.chestplate = true;
        cfg.cpvpUtils.invisibleArmorOnlyEnabled = true;
        // With invisibleArmorOnly on and the player visible, only the body is queued, and every
        // armor piece and glint is gone.
        assertEquals(List.of(BODY), layers(render(player)));
        player.invisible = true; // no body, the armor stays, and a hidden slot still counts
        assertEquals(List.of(CHEST, GLINT, HELMET, GLINT), layers(render(player)));
        cfg.armor.helmet = false;
        assertEquals(List.of(CHEST, GLINT), layers(render(player)));
    }

    @Test
    void glintOffForOneSlotOrEverywhere() {
        Config cfg = ConfigManager.get();
        cfg.armor.glint.helmet = false;
        // Turning off only the helmet's glint drops the trailing glint and keeps the chestplate's.
        assertEquals(List.of(BODY, CHEST, GLINT, HELMET), layers(render(player)));
        cfg.armor.glint.helmet = true;
        cfg.armor.glint.enabled = false;
        // The global glint switch removes every glint even though each per-slot glint is on.
        assertEquals(List.of(BODY, CHEST, HELMET), layers(render(player)));
    }
}
