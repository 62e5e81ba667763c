/*
 * Checks that an action bar holding a server address is dropped while the anti-IP option and the
 * mod are on, and shown unchanged otherwise. Each case feeds a message through the client's
 * network handler and reads what the HUD then holds. The switches live in the shared config, so
 * each case sets the ones it depends on.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5894;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Action bars naming a server address are not shown. */
class ActionBarIpTest {
    static class_310 client;

    @BeforeAll
    static void start() throws Exception {
        client = TestGame.join();
    }

    /** The server's action-bar packet; gives what the action bar shows afterwards ("" for nothing). */
    private static String overlayPacket(String text) {
        // Cleared first so that a dropped packet leaves null and reads as "", not as the previous
        // bar.
        client.field_1705.actionBar = null;
        client.method_1562().method_34076(new class_5894(class_2561.method_43470(text)));
        return client.field_1705.actionBar == null ? "" : client.field_1705.actionBar.getString();
    }

    @Test
    void addressIsHiddenOnlyWithTheOptionOn() {
        ConfigManager.get().cpvpUtils.antiServerActionBarIpEnabled = true;
        assertEquals("", overlayPacket("play.example.net"));
        assertEquals("Combat: 12s", overlayPacket("Combat: 12s"));
        ConfigManager.get().cpvpUtils.antiServerActionBarIpEnabled = false;
        assertEquals("play.example.net", overlayPacket("play.example.net"));
    }

    @Test
    void whatCountsAsAnAddressAndWhereItIsFiltered() {
        Config config = ConfigManager.get();
        config.cpvpUtils.antiServerActionBarIpEnabled = true;
        // Case does not matter, and an address inside a longer sentence hides the whole bar.
        assertEquals("", overlayPacket("Vote at PLAY.Example.NET!"));
        // Ideographic and fullwidth full stops count as dots too.
        assertEquals("", overlayPacket("play\u3002example\uff0enet"));
        // Digits around a dot, an ellipsis and an empty part between two dots do not make an
        // address.
        assertEquals("Health 20.5 | Wait... | a..b", overlayPacket("Health 20.5 | Wait... | a..b"));

        // A game message sent as overlay is filtered too; one for the chat is not.
        client.field_1705.actionBar = null;
        client.method_1562().receiveGameMessage(class_2561.method_43470("play.example.net"), true);
        assertEquals(null, client.field_1705.actionBar);
        client.method_1562().receiveGameMessage(class_2561.method_43470("Join play.example.net"), false);
        assertEquals("Join play.example.net", client.field_1705.chatLines.get(client.field_1705.chatLines.size() - 1).getString());

        // The mod's master switch overrides the option; it is set back on so later tests start
        // enabled.
        config.general.enabled = false;
        assertEquals("play.example.net", overlayPacket("play.example.net"));
        config.general.enabled = true;
    }
}
