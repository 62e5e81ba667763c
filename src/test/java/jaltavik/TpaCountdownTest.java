/*
 * Drives the teleport-request countdown through sent chat commands and received game messages,
 * checking what the HUD shows and which bell sounds play. Before each test the client leaves and
 * rejoins the world, the recorded sounds and HUD text are cleared, and the countdown, both sounds
 * and the action-bar display are switched on. The first test ticks the client in real time until
 * six dings play. The second never ticks, so it sees only the first step of each countdown.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_634;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The 3 s countdown after a teleport request is accepted. */
class TpaCountdownTest {
    static class_310 client;
    static class_329 hud;

    @BeforeAll
    static void start() throws Exception {
        client = TestGame.join();
        hud = client.field_1705;
    }

    @BeforeEach
    void freshWorld() {
        client.leaveWorld();
        client.joinWorld();
        client.playedSounds.clear();
        // Cleared so that assertNull checks see only what the current test caused.
        hud.actionBar = null;
        hud.title = null;
        Config.CpvpUtils cpvp = ConfigManager.get().cpvpUtils;
        cpvp.threeSecondTpaCountdownEnabled = true;
        cpvp.tpaCountdownSoundEnabled = true;
        cpvp.tpaFightAlertSoundEnabled = true;
        cpvp.tpaCountdownDisplayType = Config.NotificationDisplayType.ACTION_BAR;
    }

    /** The pitches of the dings played so far. */
    private static List<Float> dings() {
        // Keeps only the bell sounds, in play order, reduced to their pitches.
        return client.playedSounds.stream().filter(s -> s.sound().id().equals("minecraft:block.note_block.bell")).map(s -> s.pitch()).toList();
    }

    @Test
    void tpacceptCountsDownOnTheActionBarWithDings() throws Exception {
        // /tpaccept starts the countdown at once, so the action bar already holds its first text
        // before any tick.
        client.method_1562().sendChatLine("/tpaccept");
        List<String> shown = new ArrayList<>(List.of(hud.actionBar.getString()));
        // The 5 s cap ends the loop if six dings never come, so the assertions below fail instead
        // of the test hanging.
        long deadline = System.currentTimeMillis() + 5000;
        while (dings().size() < 6 && System.currentTimeMillis() < deadline) {
            client.method_1574();
            String now = hud.actionBar.getString();
            // Records only changes in the action-bar text, so each step appears once however many
            // ticks it lasts.
            if (!now.equals(shown.get(shown.size() - 1))) {
                shown.add(now);
            }
            Thread.sleep(20);
        }
        assertEquals(List.of("3 Remaining", "2 Remaining", "1 Remaining", "Fight!"), shown);
        // Three dings at pitch 1.35 play during the count, then three at 1.0 once it ends.
        assertEquals(List.of(1.35F, 1.35F, 1.35F, 1.0F, 1.0F, 1.0F), dings());
    }

    @Test
    void titleChoiceAcceptanceAfterTpahereAndWhatStartsNothing() {
        class_634 handler = client.method_1562();
        Config.CpvpUtils cpvp = ConfigManager.get().cpvpUtils;
        cpvp.tpaCountdownDisplayType = Config.NotificationDisplayType.TITLE_SCREEN;
        // A /tpahere with a name only records a request, and no title appears until an acceptance
        // arrives.
        handler.sendChatLine("/tpahere Steve");
        assertNull(hud.title);
        // A duel acceptance does not match the teleport-request message.
        handler.receiveGameMessage(class_2561.method_43470("Alex accepted your duel request"), false);
        assertNull(hud.title);
        handler.receiveGameMessage(class_2561.method_43470("Steve accepted your teleport request."), false);
        assertEquals("3", hud.title.getString());
        assertEquals("Remaining", hud.subtitle.getString());
        // The title is shown with no fade-in or fade-out and a stay of 40.
        assertEquals(List.of(0, 40, 0), List.of(hud.titleFadeIn, hud.titleStay, hud.titleFadeOut));
        // Only one ding has played, because no tick has run yet.
        assertEquals(List.of(1.35F), dings());

        // The acceptance answers the request: a second one starts nothing, nor does one with no request,
        // nor a request without a name.
        hud.title = null;
        handler.receiveGameMessage(class_2561.method_43470("Steve accepted your teleport request."), false);
        handler.sendChatLine("/tpahere");
        handler.receiveGameMessage(class_2561.method_43470("Steve accepted your teleport request."), false);
        assertNull(hud.title);

        // With two requests, the message names whose it is; the /tpah alias makes one too. No ding when off.
        cpvp.tpaCountdownSoundEnabled = false;
        handler.sendChatLine("/tpah Alex");
        handler.sendChatLine("/tpahere Steve");
        // Bob has no pending request, so his acceptance starts nothing even with two requests
        // pending.
        handler.receiveGameMessage(class_2561.method_43470("Bob accepted your teleport request."), false);
        assertNull(hud.title);
        handler.receiveGameMessage(class_2561.method_43470("Alex accepted your teleport request."), false);
        assertEquals("3", hud.title.getString());
        // The list still holds only the earlier ding, since the countdown sound is off when Alex's
        // countdown starts.
        assertEquals(List.of(1.35F), dings());

        hud.title = null;
        cpvp.threeSecondTpaCountdownEnabled = false;
        handler.sendChatLine("/tpaccept");
        // With the countdown off, /tpaccept shows nothing as a title or on the action bar.
        assertNull(hud.title);
        assertNull(hud.actionBar);
    }
}
