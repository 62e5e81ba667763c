package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_5892;
import net.minecraft.class_634;
import net.minecraft.class_8143;
import net.minecraft.class_9015;

import org.junit.jupiter.api.Test;

/** The fake combat sidebar and the server IP hidden in the sidebar: what the HUD draws for them. */
class CombatSidebarTest {
    private static final List<String> COMBAT_ROWS =
        List.of(" ".repeat(27), "YOU ARE IN COMBAT", "TIME LEFT: 20", "YOU CAN NOT TELEPORT", "DO NOT LOG OUT");

    /** The server's sidebar: lines from the highest score down. */
    private static void serverSidebar(class_310 client, String title, String... lines) {
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 objective = scoreboard.method_1168("server", class_274.field_1468, class_2561.method_43470(title),
            class_274.class_275.field_1472, false, null);
        for (int i = 0; i < lines.length; i++) {
            scoreboard.method_55425(class_9015.method_55422(lines[i]), objective, true).method_55410(lines.length - i);
        }
        scoreboard.method_1158(class_269.SIDEBAR_SLOT, objective);
    }

    private static class_329 frame(class_310 client) {
        client.field_1705.method_1753();
        return client.field_1705;
    }

    private static void death(class_634 handler, class_1297 player, String message) {
        handler.method_34075(new class_5892(player.method_5628(), class_2561.method_43470(message)));
    }

    @Test
    void hittingAPlayerShowsTheCombatRowsUntilTheirDeath() throws Exception {
        class_310 client = TestGame.join();
        ConfigManager.get().cpvpUtils.fakeVPlusCombatScoreboardEnabled = true;
        serverSidebar(client, "Lobby", "Kills: 3");
        class_1297 rival = client.method_1562().spawnPlayer("Rival", 30);

        client.field_1724.attack(rival);
        assertEquals("play.vanillaplus.net", frame(client).sidebarTitle);
        assertEquals(COMBAT_ROWS, frame(client).sidebarLines);
        death(client.method_1562(), rival, "Rival was slain by Player");
        assertEquals(List.of("Kills: 3"), frame(client).sidebarLines);

        ConfigManager.get().cpvpUtils.fakeVPlusCombatScoreboardEnabled = false;
        client.field_1724.attack(rival);
        assertEquals("Lobby", frame(client).sidebarTitle);
    }

    @Test
    void combatStartsWhenHitByAPlayerRestartsOnDamageAndEndsOnTheRightDeath() throws Exception {
        class_310 client = TestGame.join();
        ConfigManager.get().cpvpUtils.fakeVPlusCombatScoreboardEnabled = true;
        class_634 handler = client.method_1562();
        class_1297 rival = handler.spawnPlayer("Rival", 30);
        int self = client.field_1724.method_5628();

        // Hit by a player, with no sidebar from the server.
        handler.method_49034(new class_8143(self, rival.method_5628(), rival.method_5628()));
        assertEquals(COMBAT_ROWS, frame(client).sidebarLines);
        Thread.sleep(1100);
        assertEquals("TIME LEFT: 19", frame(client).sidebarLines.get(2));
        // Any damage taken (here a fall) sets it back to 20 s.
        handler.method_49034(new class_8143(self, -1, -1));
        client.method_1574();
        assertEquals(COMBAT_ROWS, frame(client).sidebarLines);

        // Neither a death of a player you did not hit, nor a name that only starts with yours, ends it.
        death(handler, rival, "Rival fell, and so did Player2");
        assertEquals(COMBAT_ROWS, frame(client).sidebarLines);
        death(handler, rival, "Rival was slain by Player");
        assertNull(frame(client).sidebarTitle);
        // A tick while the hurt time still counts down from the last hit is no new hit.
        client.method_1574();
        assertNull(frame(client).sidebarTitle);

        // Your own death ends it too, also with death messages off (an empty message).
        handler.method_49034(new class_8143(self, rival.method_5628(), rival.method_5628()));
        death(handler, client.field_1724, "");
        assertTrue(frame(client).sidebarLines.isEmpty());
    }

    @Test
    void sidebarTitleAndLinesHoldingADomainAreDrawnEmptyWithTheOptionOn() throws Exception {
        class_310 client = TestGame.join();
        serverSidebar(client, "play.example.net", "Kills: 3", "IP: play.example.net");
        class_327 text = client.field_1772;

        assertEquals("play.example.net", frame(client).sidebarTitle);
        assertEquals(List.of("Kills: 3", "IP: play.example.net"), frame(client).sidebarLines);
        float wideLeft = text.drawn.get(text.drawn.size() - 2).x();

        ConfigManager.get().cpvpUtils.antiServerActionBarIpEnabled = true;
        assertEquals("", frame(client).sidebarTitle);
        assertEquals(List.of("Kills: 3", ""), frame(client).sidebarLines);
        // The hidden lines no longer widen the sidebar.
        assertTrue(text.drawn.get(text.drawn.size() - 2).x() > wideLeft);
    }

    @Test
    void onlyDotSeparatedNamesWithALetterCountAsDomains() throws Exception {
        class_310 client = TestGame.join();
        ConfigManager.get().cpvpUtils.antiServerActionBarIpEnabled = true;
        serverSidebar(client, "Season 1.5", "Kills: 3.", "...", "mc\u3002hypixel\u3002net", "a..b", "my-server.net!");

        assertEquals("Season 1.5", frame(client).sidebarTitle);
        assertEquals(List.of("Kills: 3.", "...", "", "a..b", ""), frame(client).sidebarLines);
    }
}
