/*
 * Checks three model options: hidden player body parts, legacy end crystals with a scaled core,
 * and shields drawn without their banner. Each case builds or renders a model, then counts the
 * emitted vertices or submitted commands, or reads part scales. The saved config is reloaded
 * before each test, so options set in one test do not leak into the next.
 */
package jaltavik;

import static jaltavik.TestRender.draw;
import static jaltavik.TestRender.render;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_10014;
import net.minecraft.class_10055;
import net.minecraft.class_10509;
import net.minecraft.class_1088;
import net.minecraft.class_11661;
import net.minecraft.class_11701;
import net.minecraft.class_1767;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_600;
import net.minecraft.class_630;
import net.minecraft.class_745;
import net.minecraft.class_811;
import net.minecraft.class_9307;
import net.minecraft.class_9323;
import net.minecraft.class_9946;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Hidden body parts, legacy crystals and shields without banners. */
class ModelTest {
    private static class_745 player;

    @BeforeAll
    static void start() throws Exception {
        player = TestGame.join().method_1562().spawnPlayer("Rival", 30);
        player.x = 3;
    }

    @BeforeEach
    void savedConfig() {
        ConfigManager.load();
    }

    @Test
    void hiddenPartsAreInvisibleOnTheMainModelOnly() {
        Config.PlayerRender.RenderParts parts = ConfigManager.get().playerRender.renderParts;
        parts.enabled = true;
        parts.head = false;
        parts.arms = false;
        // The first command is the body; drawing it into a recorder counts the vertices of the
        // visible parts.
        class_11661.class_11670<?> body = render(player).commands.get(0);
        // 12 parts (with hat, jacket, sleeves and pants) of 8 corners; head, hat, both arms and sleeves hidden
        assertEquals(48, draw(body).vertices.size());

        // A fresh model given the body command's render state draws all 12 parts, 96 vertices, so
        // the hiding reaches only the model the player renderer uses.
        class_591 otherModel = new class_591(false);
        otherModel.method_62110((class_10055) body.comp_4506());
        class_4588.Recorder drawn = new class_4588.Recorder();
        otherModel.method_62100(new class_4587(), drawn, 0, class_4608.field_21444, -1);
        assertEquals(96, drawn.vertices.size());
    }

    @Test
    void legacyCrystalsScaleTheCore() {
        class_9946 crystal = new class_9946();
        crystal.method_62083(new class_10014());
        // Without the option the core keeps a scale of 1.0.
        assertEquals(1.0F, crystal.field_52902.field_37938);
        ConfigManager.get().cpvpUtils.legacyCrystalsEnabled = true;
        // Setting the model up again with the option on scales the core to 0.875 on all three
        // axes.
        crystal.method_62083(new class_10014());
        class_630 core = crystal.field_52902;
        assertEquals(List.of(0.875F, 0.875F, 0.875F), List.of(core.field_37938, core.field_37939, core.field_37940));
    }

    @Test
    void noShieldBannerDrawsThePlainPlate() {
        class_9323 components = new class_9323();
        components.baseColor = class_1767.field_7964;
        components.bannerPatterns = new class_9307(List.of(new class_9307.Layer(class_2960.method_60656("stripe_top"), class_1767.field_7966)));
        class_600 model = new class_600();
        class_10509 shield = new class_10509(new class_11701(), model);
        class_11661 queue = new class_11661();
        // handle, base sprite, base colour, one pattern
        shield.method_65707(components, class_811.field_4320, new class_4587(), queue, 0xF000F0, class_4608.field_21444, false, 0);
        // The plain shield's handle, base sprite, base colour and one pattern make four commands.
        assertEquals(4, queue.commands.size());

        ConfigManager.get().cpvpUtils.noShieldBannerEnabled = true;
        queue = new class_11661();
        shield.method_65707(components, class_811.field_4320, new class_4587(), queue, 0xF000F0, class_4608.field_21444, false, 0);
        // With the option only two remain; the second draws the model's plate part with the plain
        // sprite the test expects.
        assertEquals(2, queue.commands.size());
        assertEquals(model.method_23774(), queue.commands.get(1).part());
        assertEquals(class_1088.field_21558, queue.commands.get(1).sprite().id);
    }
}
