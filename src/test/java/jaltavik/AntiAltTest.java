/*
 * Checks that with anti-alt on, the local player's shown name and skin become the configured ones,
 * both on the player and on its tab-list entry, while another player keeps his. Both tests share
 * one joined game and the shared config, and each sets every value it depends on first. The skin
 * is fetched on another thread, so skin checks poll instead of asserting once.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Supplier;

import net.minecraft.class_310;
import net.minecraft.class_745;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The local player's name and skin replaced, on the player and its tab entry. */
class AntiAltTest {
    static class_310 client;
    /**
     * A second player, spawned once, who must stay untouched in every case.
     */
    static class_745 steve;

    @BeforeAll
    static void start() throws Exception {
        client = TestGame.join();
        steve = client.method_1562().spawnPlayer("Steve", 0);
    }

    /** The skin look-up answers on another thread: waits, bounded, until the value is the expected one. */
    private static void awaitEquals(String expected, Supplier<String> actual) throws InterruptedException {
        // Polls every 10 ms for up to 5 s, then asserts once more so that a timeout reports the
        // last value seen.
        long deadline = System.currentTimeMillis() + 5000;
        while (!expected.equals(actual.get()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(expected, actual.get());
    }

    private static String skin() {
        return client.field_1724.method_52814().texture();
    }

    private static String tabSkin() {
        // Looks the tab-list entry up by the local player's UUID, so it reads the skin the player
        // list holds rather than the entity's.
        return client.method_1562().method_2871(client.field_1724.method_5667()).method_52810().texture();
    }

    @Test
    void localNameAndSkinAreTheSetOnes() throws Exception {
        Config.CpvpUtils cpvp = ConfigManager.get().cpvpUtils;
        cpvp.antiAltEnabled = true;
        cpvp.antiAltClientName = "Alt";
        cpvp.antiAltSkinUsername = "Notch";

        assertEquals("Alt", client.field_1724.method_5477().getString());
        assertEquals("Steve", steve.method_5477().getString());
        // Once the entity shows the fetched skin, the tab entry is expected to show it already.
        awaitEquals("skins/Notch", AntiAltTest::skin);
        assertEquals("skins/Notch", tabSkin());
        assertEquals("skins/Steve", steve.method_52814().texture());
        assertEquals("skins/Steve", client.method_1562().method_2871(steve.method_5667()).method_52810().texture());
    }

    @Test
    void offOrBlankKeepsTheRealOnesAndANewSkinNameIsFetched() throws Exception {
        Config config = ConfigManager.get();
        Config.CpvpUtils cpvp = config.cpvpUtils;
        cpvp.antiAltEnabled = true;
        // Surrounding spaces are trimmed from the name.
        cpvp.antiAltClientName = " Alt ";
        cpvp.antiAltSkinUsername = "Notch";
        assertEquals("Alt", client.field_1724.method_5477().getString());
        awaitEquals("skins/Notch", AntiAltTest::skin);

        // A changed name replaces the skin held for the old one.
        cpvp.antiAltSkinUsername = "Jeb";
        awaitEquals("skins/Jeb", AntiAltTest::skin);
        awaitEquals("skins/Jeb", AntiAltTest::tabSkin);

        // A blank name and an empty skin name fall back to the real "Player" and its skin.
        cpvp.antiAltClientName = "  ";
        cpvp.antiAltSkinUsername = "";
        assertEquals("Player", client.field_1724.method_5477().getString());
        assertEquals("skins/Player", skin());

        cpvp.antiAltClientName = "Alt";
        cpvp.antiAltSkinUsername = "Jeb";
        // Either switch alone must restore the real name and skins; both are turned back on after
        // each pass, so the next switch is tested on its own.
        for (Runnable off : new Runnable[] {() -> cpvp.antiAltEnabled = false, () -> config.general.enabled = false}) {
            off.run();
            assertEquals("Player", client.field_1724.method_5477().getString());
            assertEquals("skins/Player", skin());
            assertEquals("skins/Player", tabSkin());
            cpvp.antiAltEnabled = true;
            config.general.enabled = true;
        }
    }
}
