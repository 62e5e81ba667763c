/*
 * Checks that, with the custom shield-break sound on, an .mp3 in the game directory's
 * shielddisablesound folder replaces the vanilla shield-break sound from both sound packets, while
 * other sounds still play. client.playedSounds records what the game played, so vanilla playing
 * means that list grew. The tests run in order: the first leaves shield.mp3 in the folder, and the
 * second deletes everything, then uses the config screen's Refresh Sound button to make the mod
 * list the folder again.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.ModMenu;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.gui.YACLScreen;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_310;
import net.minecraft.class_3417;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The first .mp3 of shielddisablesound/ replaces the vanilla shield-break sound. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ShieldSoundTest {
    static class_310 client;
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        client = TestGame.join();
        folder = FabricLoader.getInstance().getGameDir().resolve("shielddisablesound");
        // Switched on once for the class and never reloaded, so the second test turns it off
        // itself near its end.
        ConfigManager.get().cpvpUtils.customShieldBreakSoundEnabled = true;
    }

    private static Path addMp3(String name) throws Exception {
        // Copies the bundled /shield.mp3 resource under the given name. Files.copy throws if that
        // file already exists, so a name can only be added while it is absent.
        try (InputStream in = ShieldSoundTest.class.getResourceAsStream("/shield.mp3")) {
            Path file = folder.resolve(name);
            Files.copy(in, file);
            return file;
        }
    }

    /** The server plays the shield-break sound at the player; true when the vanilla sound was played. */
    private static boolean vanillaShieldBreakPlays() {
        int before = client.playedSounds.size();
        client.method_1562().method_11146(new class_2767(class_3417.field_15239, 0.8F, 1.0F));
        return client.playedSounds.size() > before;
    }

    private static void pressRefreshSound() {
        // Opens the mod's config screen through its modmenu entrypoint with no parent, then runs
        // the Refresh Sound button's action as a click would.
        YACLScreen screen = (YACLScreen) ModMenu.openConfigScreen(customization.MOD_ID, null);
        ButtonOption button = (ButtonOption) (Object) ConfigScreenTest.option(screen, "Refresh Sound");
        button.action().accept(screen, button);
    }

    @Test
    @Order(1)
    void mp3ReplacesTheShieldBreakOfBothPacketsAndDecodes() throws Exception {
        Path mp3 = addMp3("shield.mp3");
        client.method_1562().method_11146(new class_2767(class_3417.field_15239, 0.8F, 1.0F));
        client.method_1562().method_11125(new class_2765(class_3417.field_15239, 0.8F, 1.0F));
        // Neither packet carrying field_15239 reaches playedSounds, because the mod's replacement
        // handles both.
        assertEquals(List.of(), client.playedSounds);

        // What the mod plays: the mp3 decoded to PCM through Java Sound.
        try (AudioInputStream in = AudioSystem.getAudioInputStream(mp3.toFile())) {
            AudioFormat base = in.getFormat();
            // Decodes to 16-bit signed little-endian PCM at the file's own rate and channel count.
            // Getting bytes back shows the file decodes.
            AudioFormat pcm = new AudioFormat(base.getSampleRate(), 16, base.getChannels(), true, false);
            try (AudioInputStream decoded = AudioSystem.getAudioInputStream(pcm, in)) {
                assertTrue(decoded.readAllBytes().length > 0);
            }
        }

        client.method_1562().method_11125(new class_2765(class_3417.field_14793, 1.0F, 1.0F));
        // A different sound in the same packet type still plays, so only the shield-break sound is
        // replaced.
        assertEquals("minecraft:block.note_block.bell", client.playedSounds.get(0).sound().id());
    }

    @Test
    @Order(2)
    void refreshPicksUpNewFilesAndUnreadableOrOffPlaysVanilla() throws Exception {
        // Empties the folder, including the shield.mp3 left behind by the first test.
        try (Stream<Path> files = Files.list(folder)) {
            for (Path file : files.toList()) {
                Files.delete(file);
            }
        }
        pressRefreshSound();
        // After a refresh with no file present, the vanilla sound plays.
        assertTrue(vanillaShieldBreakPlays());
        // The folder is listed once until Refresh Sound.
        addMp3("B.mp3");
        assertTrue(vanillaShieldBreakPlays());
        pressRefreshSound();
        // After the refresh, B.mp3 is found and the vanilla sound no longer plays.
        assertFalse(vanillaShieldBreakPlays());

        // "a.mp3" comes first by lower-case name; it does not decode.
        Files.writeString(folder.resolve("a.mp3"), "not a sound");
        pressRefreshSound();
        // a.mp3 is chosen ahead of B.mp3 but does not decode, so vanilla plays.
        assertTrue(vanillaShieldBreakPlays());
        Files.delete(folder.resolve("a.mp3"));
        // Once the undecodable file is deleted, the vanilla sound is replaced again without a
        // refresh.
        assertFalse(vanillaShieldBreakPlays());

        Config config = ConfigManager.get();
        config.cpvpUtils.customShieldBreakSoundEnabled = false;
        // Turning the option off, or the whole mod off with the option on, brings back the vanilla
        // sound.
        assertTrue(vanillaShieldBreakPlays());
        config.cpvpUtils.customShieldBreakSoundEnabled = true;
        config.general.enabled = false;
        assertTrue(vanillaShieldBreakPlays());
    }
}
