/*
 * Opens the mod's config screen through Mod Menu in a started game and checks its category order,
 * that dependent options are available only while their toggle is on, and that saving writes the
 * changed values to the JSON file. Options are found by their shown names, so renaming one on the
 * screen breaks these lookups.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.gui.YACLScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config screen Mod Menu opens. */
class ConfigScreenTest {
    /**
     * Game directory for the started client; the config file is written under it.
     */
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        KnotClient.start(gameDir);
    }

    private static YACLScreen open() {
        return (YACLScreen) ModMenu.openConfigScreen(customization.MOD_ID, null);
    }

    @SuppressWarnings("unchecked")
    static <T> Option<T> option(YACLScreen screen, String name) {
        // Scans every category and group and returns the first option whose shown name matches
        // exactly; it throws when none does, so a mistyped name fails loudly.
        for (ConfigCategory category : screen.config.categories()) {
            for (OptionGroup group : category.groups()) {
                for (Option<?> option : group.options()) {
                    if (option.name().getString().equals(name)) {
                        return (Option<T>) option;
                    }
                }
            }
        }
        throw new AssertionError("no option " + name);
    }

    private static void assertFollows(YACLScreen screen, String toggle, String... dependents) {
        // Sets the toggle on, then off, and after each checks that every dependent's availability
        // equals the toggle.
        for (boolean value : new boolean[] {true, false}) {
            ConfigScreenTest.<Boolean>option(screen, toggle).requestSet(value);
            for (String dependent : dependents) {
                assertEquals(value, option(screen, dependent).available(), dependent);
            }
        }
    }

    @Test
    void fiveCategoriesAndDependentsFollowTheirToggles() {
        YACLScreen screen = open();
        assertEquals(List.of("General", "Player Visuals", "Nameplates", "CPvP Utils", "Tierlist Tools"),
                screen.config.categories().stream().map(category -> category.name().getString()).toList());
        // Dependents start from the saved flag.
        assertEquals(ConfigManager.get().playerRender.damageTint.gradient, option(screen, "Secondary Tint Color").available());
        assertFollows(screen, "Gradient", "Secondary Tint Color", "Primary Tint Color Dominance");
        assertFollows(screen, "Pause Notifier", "Username of Opponent");
        assertFollows(screen, "3s TPA Countdown", "Count-Down Type", "Fight Notifier Type", "Countdown Sound", "Fight Alert Sound");
    }

    @Test
    void saveWritesTheChangedValuesToTheFile() throws Exception {
        YACLScreen screen = open();
        ConfigScreenTest.<Boolean>option(screen, "Gradient").requestSet(true);
        ConfigScreenTest.<Integer>option(screen, "Volume").requestSet(150);
        // A requested value stays pending on the screen; the config object keeps false until the
        // screen saves.
        assertFalse(ConfigManager.get().playerRender.damageTint.gradient);

        // Saving applies the pending values and writes the file, read back here as JSON; 150 is
        // stored under cpvpUtils.customShieldBreakVolumePercent.
        screen.finishOrSave();
        JsonObject saved = JsonParser.parseString(Files.readString(gameDir.resolve("config/tostraights-customization.json"))).getAsJsonObject();
        assertTrue(saved.getAsJsonObject("playerRender").getAsJsonObject("damageTint").get("gradient").getAsBoolean());
        assertEquals(150, saved.getAsJsonObject("cpvpUtils").get("customShieldBreakVolumePercent").getAsInt());
    }
}
