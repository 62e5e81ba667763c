/*
 * Checks how the client entrypoint loads the config at start: writing defaults and the sound
 * folder on first start, repairing a partial file later, and reacting to blank or malformed files.
 * The tests run in a fixed order, because the second relies on the file and config the first
 * leaves behind.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The client entrypoint loads or creates the config and the sound folder. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfigStartTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        KnotClient.start(gameDir);
    }

    private static Path configFile() {
        return gameDir.resolve("config").resolve("tostraights-customization.json");
    }

    /** A later start of the game: the loader calls the client entrypoint again. */
    private static void startAgain() {
        // Calls onInitializeClient on every registered client entrypoint, which reloads the file
        // as a real restart would.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    @Test
    @Order(1)
    void firstStartWritesDefaultsAndLaterStartRepairsTheFile() throws Exception {
        // The first start, done by KnotClient.start, wrote exactly Gson's pretty-printed default
        // config.
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new Config()), Files.readString(configFile()));
        assertTrue(Files.isDirectory(gameDir.resolve("shielddisablesound")));

        // No nameplates or armor section, out-of-range numbers and an unknown enum name.
        Files.writeString(configFile(), "{\"general\":{\"enabled\":false},"
                + "\"playerRender\":{\"damageTint\":{\"primaryDominancePercent\":150}},"
                + "\"cpvpUtils\":{\"customShieldBreakVolumePercent\":350,\"tpaCountdownDisplayType\":\"NOWHERE\"}}");
        // The kept value stays false, missing fields and sections take their defaults, 150 and 350
        // come out as 100 and 200, and the unknown enum name falls back to ACTION_BAR.
        startAgain();
        Config config = ConfigManager.get();
        assertFalse(config.general.enabled);
        assertEquals(Config.RenderType.BLOCKS_16, config.general.renderType);
        assertNotNull(config.nameplates.render);
        assertNotNull(config.armor.glint);
        assertEquals(100, config.playerRender.damageTint.primaryDominancePercent);
        assertEquals(200, config.cpvpUtils.customShieldBreakVolumePercent);
        assertEquals(Config.NotificationDisplayType.ACTION_BAR, config.cpvpUtils.tpaCountdownDisplayType);
    }

    @Test
    @Order(2)
    void unreadableFileGivesDefaultsAndBlankFileKeepsTheCurrentConfig() throws Exception {
        Files.writeString(configFile(), "{\"general\":{\"enabled\":false}}");
        startAgain();
        assertFalse(ConfigManager.get().general.enabled);

        // A file of only whitespace leaves the loaded config as it was, so enabled stays false.
        Files.writeString(configFile(), "   ");
        startAgain();
        assertFalse(ConfigManager.get().general.enabled);

        // Truncated JSON cannot be parsed and gives the defaults, where enabled is true.
        Files.writeString(configFile(), "{\"general\":");
        startAgain();
        assertTrue(ConfigManager.get().general.enabled);
    }
}
