/*
 * Checks that when the configured opponent sends the start of "pause", a title with his name and a
 * subtitle echoing the word appear, in small capitals. Messages arrive as game messages or player
 * chat through the network handler. The opponent is set to Steve once for both tests, which share
 * the HUD and the notifier's state.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_634;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The set opponent asking for a pause shows a title. */
class PauseNotifierTest {
    static class_310 client;
    static class_329 hud;

    @BeforeAll
    static void start() throws Exception {
        client = TestGame.join();
        hud = client.field_1705;
        ConfigManager.get().cpvpUtils.pauseNotifierEnabled = true;
        ConfigManager.get().cpvpUtils.pauseNotifierOpponentUsername = "Steve";
    }

    private static void game(String text, boolean overlay) {
        client.method_1562().receiveGameMessage(class_2561.method_43470(text), overlay);
    }

    private static void chat(String sender, String content) {
        // Player chat carries a profile with the sender's offline UUID, so the sender comes from
        // the profile, not the text.
        client.method_1562().receiveChatMessage(new GameProfile(class_634.offlineUuid(sender), sender), content);
    }

    /** Runs the message in; gives the subtitle shown then ("" for none). */
    private static String subtitleAfter(Runnable message) {
        // Cleared first so that a message that shows nothing reads as "".
        hud.title = null;
        hud.subtitle = null;
        message.run();
        return hud.subtitle == null ? "" : hud.subtitle.getString();
    }

    @Test
    void opponentSayingPOrPauseShowsTheTitle() {
        assertEquals("ꜱᴀɪᴅ ᴘ", subtitleAfter(() -> game("Steve: p", false)));
        assertEquals("ꜱᴛᴇᴠᴇ", hud.title.getString());
        assertEquals("ꜱᴀɪᴅ ᴘᴀᴜꜱᴇ", subtitleAfter(() -> chat("Steve", "pause")));
        assertEquals("", subtitleAfter(() -> chat("Alex", "pause")));
        assertEquals("", subtitleAfter(() -> game("Alex: p", false)));
        assertEquals("", subtitleAfter(() -> chat("Steve", "hello")));
    }

    @Test
    void senderIsFoundInTaggedAndPrivateMessagesOnly() {
        // Bracketed tags before the name are skipped, and punctuation after the word is dropped;
        // each case uses a longer start of the word, because a repeat right away is not shown.
        assertEquals("ꜱᴀɪᴅ ᴘᴀ", subtitleAfter(() -> game("[VIP] [Duels] Steve: pa!", false)));
        // This phrasing is read as a private message.
        assertEquals("ꜱᴀɪᴅ ᴘᴀᴜ", subtitleAfter(() -> game("Steve whispers to you: pau", false)));
        // The same word again at once is shown once.
        assertEquals("", subtitleAfter(() -> game("Steve whispers to you: pau", false)));
        // A longer name, the name in someone else's message, an action bar.
        assertEquals("", subtitleAfter(() -> game("Stevens: paus", false)));
        assertEquals("", subtitleAfter(() -> game("Alex: Steve paus", false)));
        assertEquals("", subtitleAfter(() -> game("Steve: paus", true)));

        ConfigManager.get().cpvpUtils.pauseNotifierEnabled = false;
        assertEquals("", subtitleAfter(() -> game("Steve: paus", false)));
        ConfigManager.get().cpvpUtils.pauseNotifierEnabled = true;
        // "paus" arrived twice while it was ignored, yet it shows now; the arrow form counts as a
        // private message too.
        assertEquals("ꜱᴀɪᴅ ᴘᴀᴜꜱ", subtitleAfter(() -> game("Steve -> me: paus", false)));
    }
}
