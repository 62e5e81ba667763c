/*
 * Tests what the player renderer puts into its state and queues for players when the hand,
 * skin-layer, overlay and nameplate options change. All tests share one client and one other
 * player at x = 3. Before each test the saved config is reloaded, that player's equipment is
 * cleared and the client's perspective is set back to field_26664. Some assertions read the state
 * built by TestRender.state, and others read the layers of a queued render, so both the extracted
 * values and what gets drawn are covered.
 */
package jaltavik;

import static jaltavik.TestRender.draw;
import static jaltavik.TestRender.give;
import static jaltavik.TestRender.layers;
import static jaltavik.TestRender.render;
import static jaltavik.TestRender.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_10055;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5498;
import net.minecraft.class_572;
import net.minecraft.class_745;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Held items, skin layers, arrows, fire and labels (visibility and ping) of players. */
class RenderPlayerTest {
    private static class_310 client;
    private static class_745 other;

    @BeforeAll
    static void start() throws Exception {
        client = TestGame.join();
        // The second argument, 42, shows up as the ping in this player's label, "Rival [42ms]".
        other = client.method_1562().spawnPlayer("Rival", 42);
        other.x = 3;
    }

    @BeforeEach
    void savedConfig() {
        ConfigManager.load();
        other.equipment.clear();
        // One test switches the perspective to field_26665. Resetting it here restores the view in
        // which the forced main hand leaves the client's own player alone.
        client.field_1690.method_31043(class_5498.field_26664);
    }

    @Test
    void hiddenMainOrOffHandItemIsNotDrawn() {
        give(other, class_1304.field_6173, "sword");
        give(other, class_1304.field_6171, "totem");
        Config.PlayerRender.HandRender hands = ConfigManager.get().playerRender.handRender;
        hands.enabled = true;
        // Hiding the off hand keeps the body and the main-hand sword and drops the totem's item
        // command.
        hands.showOffHand = false;
        assertEquals(List.of("entity_translucent steve", "sword"), layers(render(other)));
        hands.showOffHand = true;
        hands.showMainHand = false;
        assertEquals(List.of("entity_translucent steve", "totem"), layers(render(other)));
    }

    @Test
    void forcedMainHandSwapsItemsPosesAndArmButNotOwnInFirstPerson() {
        class_1799 sword = give(other, class_1304.field_6173, "sword");
        ConfigManager.get().playerRender.handRender.enabled = true;
        // With the main hand forced to field_6182, both arm fields take that value. The sword
        // moves into field_63602 and field_55307, the other hand's slots stay empty, and the two
        // arm poses come out as field_3409 and field_3410.
        ConfigManager.get().playerRender.handRender.forcedMainHand = Config.PlayerRender.ForcedMainHand.LEFT;
        class_10055 state = state(other);
        assertEquals(List.of(class_1306.field_6182, class_1306.field_6182), List.of(state.field_55303, state.field_53408));
        assertSame(sword, state.field_63602);
        assertSame(sword, state.field_55307.stack);
        assertTrue(state.field_63601.method_7960() && state.field_55305.stack.method_7960());
        assertEquals(List.of(class_572.class_573.field_3409, class_572.class_573.field_3410), List.of(state.field_55304, state.field_55306));
        ConfigManager.get().playerRender.handRender.showMainHand = false; // the main hand is now the left one
        // showMainHand follows the forced main hand, so the sword, now held on the left, is the
        // item that disappears.
        assertEquals(List.of("entity_translucent steve"), layers(render(other)));

        give(client.field_1724, class_1304.field_6173, "sword");
        // In the reset perspective the client's own player keeps field_6183 despite the forced
        // setting. Only after switching to field_26665 does the forcing reach it.
        assertEquals(class_1306.field_6183, state(client.field_1724).field_55303);
        client.field_1690.method_31043(class_5498.field_26665);
        assertEquals(class_1306.field_6182, state(client.field_1724).field_55303);
    }

    @Test
    void skinLayersOfOthersAndHiddenArrowsAndFire() {
        other.stuckArrows = 3;
        other.onFire = true;
        Config.PlayerRender cfg = ConfigManager.get().playerRender;
        cfg.skinLayering.enabled = true;
        cfg.skinLayering.hat = false;
        cfg.skinLayering.sleeves = false;
        cfg.overlays.enabled = true;
        cfg.overlays.hideStuckArrows = true;
        cfg.overlays.hideFireOverlay = true;
        class_10055 state = state(other);
        // Three of the five layer flags read false and two stay true, matching the hat and both
        // sleeves being switched off.
        assertEquals(List.of(false, false, false, true, true), List.of(state.field_53543, state.field_53530, state.field_53531,
                state.field_53544, state.field_53545));
        // With both overlay hides on, the state holds 0 where 3 arrows are stuck and false for a
        // burning player.
        assertEquals(0, state.field_53539);
        assertFalse(state.field_53335);
        // The client's own player keeps this layer flag, so the skin-layer options apply only to
        // other players.
        assertTrue(state(client.field_1724).field_53543);
        // 12 parts of 8 corners, less the hat and both sleeves
        assertEquals(72, draw(render(other).commands.get(0)).vertices.size());
    }

    @Test
    void labelsHiddenOwnShownAndPingAppended() {
        Config.Nameplates cfg = ConfigManager.get().nameplates;
        // Before any nameplate option is set in this test, the client's own player gets no label.
        assertNull(state(client.field_1724).field_53337);
        cfg.render.enabled = true;
        cfg.render.renderNametags = false;
        cfg.render.showOwnNametag = true;
        // renderNametags false removes other players' labels, while showOwnNametag still gives the
        // own player its name, "Player".
        assertNull(state(other).field_53337);
        assertEquals("Player", state(client.field_1724).field_53337.getString());

        cfg.render.renderNametags = true;
        cfg.customization.enabled = true;
        cfg.customization.showPing = true;
        class_2561 label = state(other).field_53337;
        // With ping shown, the name is followed by " [42ms]", using the ping the player was
        // spawned with. Sibling 1 carries the colour, which is field_1060 for 42 ms.
        assertEquals("Rival [42ms]", label.getString());
        assertEquals(List.of(class_124.field_1060), ((class_5250) ((class_5250) label).siblings.get(1)).formatting);
    }

    @Test
    void pingBandsEndAt50And75And95() {
        ConfigManager.get().nameplates.customization.enabled = true;
        ConfigManager.get().nameplates.customization.showPing = true;
        // 50, 75 and 95 are each checked as the top of a colour band, and 96 falls into the next
        // band. A new player is spawned for each ping.
        int[] pings = {50, 75, 95, 96};
        class_124[] colours = {class_124.field_1060, class_124.field_1054, class_124.field_1065, class_124.field_1061};
        for (int i = 0; i < pings.length; i++) {
            class_5250 label = (class_5250) state(client.method_1562().spawnPlayer("P" + pings[i], pings[i])).field_53337;
            // The failure message names the ping that failed, for example "96 ms".
            assertEquals(List.of(colours[i]), ((class_5250) label.siblings.get(1)).formatting, pings[i] + " ms");
        }
    }
}
