/*
 * Checks text as the text renderer records it in client.field_1772.drawn: chat lines after the
 * anti-alt name replacement, and player nametags with their text, background colour and shadow.
 * Each test joins a fresh game and edits the config from ConfigManager.get. Both helpers clear the
 * drawn list before drawing, so what they return holds only that draw's output.
 */
package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_11661;
import net.minecraft.class_11890;
import net.minecraft.class_12075;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_5617;

import org.junit.jupiter.api.Test;

/** The client-side name in drawn text and the nametag's background and shadow: what the text renderer draws. */
class TextDrawingTest {
    /**
     * Alpha 63 on black (0x3F000000), the background expected whenever nametag styling does not
     * apply.
     */
    private static final int VANILLA_LABEL_BACKGROUND = 63 << 24;

    /** One frame of a player's render; the label it drew, if any. */
    private static List<class_327.Drawn> renderLabel(class_310 client, class_11890 player) {
        // Uses a fresh renderer for each call and renders into a throwaway queue, because only the
        // text renderer's record is read.
        class_1007<class_11890> renderer = new class_1007<>(new class_5617.class_5618(), false);
        class_10055 state = new class_10055();
        renderer.method_62604(player, state, 0.0F);
        // Cleared after the state is extracted and before rendering, so the list holds only text
        // drawn during method_4054.
        client.field_1772.drawn.clear();
        renderer.method_4054(state, new class_4587(), new class_11661(), new class_12075());
        return client.field_1772.drawn;
    }

    private static List<String> chatDrawn(class_310 client, String line) {
        client.field_1772.drawn.clear();
        client.method_1562().receiveGameMessage(class_2561.method_43470(line), false);
        // After the message arrives, field_1705.method_1753 draws it, and every text recorded
        // during that call is returned in order.
        client.field_1705.method_1753();
        return client.field_1772.drawn.stream().map(class_327.Drawn::text).toList();
    }

    @Test
    void chatLineWithTheRealUsernameIsDrawnWithTheClientSideName() throws Exception {
        class_310 client = TestGame.join();
        Config.CpvpUtils cpvp = ConfigManager.get().cpvpUtils;
        cpvp.antiAltEnabled = true;
        cpvp.antiAltClientName = "Alex";

        // The local player's username is "Player", so "PLAYER" matches despite its case and
        // becomes "Alex".
        assertTrue(chatDrawn(client, "GG PLAYER, well played!").contains("GG Alex, well played!"));
    }

    @Test
    void nameIsReplacedEverywhereOnlyWhenASetNameDiffers() throws Exception {
        class_310 client = TestGame.join();
        Config config = ConfigManager.get();
        config.cpvpUtils.antiAltClientName = "Alex";
        // Setting a name without enabling anti-alt changes nothing.
        assertTrue(chatDrawn(client, "Player joined").contains("Player joined"));

        config.cpvpUtils.antiAltEnabled = true;
        // Every case variant of the username is replaced.
        assertTrue(chatDrawn(client, "player vs pLaYeR").contains("Alex vs Alex"));
        // 'İ' lowercases to two chars, so matching on a lowercased copy would shift the span.
        assertTrue(chatDrawn(client, "\u0130 Player!").contains("\u0130 Alex!"));
        // A name of only spaces counts as unset, so nothing is replaced.
        config.cpvpUtils.antiAltClientName = "   ";
        assertTrue(chatDrawn(client, "Player left").contains("Player left"));

        // Your own nametag.
        config.cpvpUtils.antiAltClientName = " Alex ";
        config.nameplates.render.enabled = true;
        config.nameplates.render.showOwnNametag = true;
        // The set name is trimmed before use, so " Alex " is drawn as "Alex" on the own nametag.
        assertEquals("Alex", renderLabel(client, client.field_1724).get(0).text());
    }

    @Test
    void nametagIsDrawnWithTheSetBackgroundAndShadowWhenStylingIsOn() throws Exception {
        class_310 client = TestGame.join();
        Config.Nameplates.Customization style = ConfigManager.get().nameplates.customization;
        style.enabled = true;
        style.showPing = true;
        style.backgroundColorRgba = 0x80FF0000;
        class_11890 rival = client.method_1562().spawnPlayer("Rival", 42);

        class_327.Drawn label = renderLabel(client, rival).get(0);
        assertEquals("Rival [42ms]", label.text());
        // The colour reaches the text renderer unchanged. The shadow is on even though this test
        // never sets textShadow.
        assertEquals(0x80FF0000, label.backgroundColor());
        assertTrue(label.shadow());
    }

    @Test
    void vanillaNametagStandsWithStylingOffTheModOffOrBeyondTheDistance() throws Exception {
        class_310 client = TestGame.join();
        Config config = ConfigManager.get();
        config.nameplates.customization.backgroundColorRgba = 0x80FF0000;
        class_11890 rival = client.method_1562().spawnPlayer("Rival", 42);
        class_327.Drawn vanilla = renderLabel(client, rival).get(0);
        // Setting a colour while customization is off leaves the vanilla label: plain name, no
        // ping, vanilla background and no shadow.
        assertEquals(List.of("Rival", VANILLA_LABEL_BACKGROUND, false), List.of(vanilla.text(), vanilla.backgroundColor(), vanilla.shadow()));

        config.nameplates.customization.enabled = true;
        config.nameplates.customization.textShadow = false;
        class_327.Drawn styled = renderLabel(client, rival).get(0);
        // textShadow false turns the shadow off and keeps the custom background.
        assertEquals(List.of(0x80FF0000, false), List.of(styled.backgroundColor(), styled.shadow()));

        // At x = 20 the rival is beyond the distance limit and gets the vanilla background again.
        rival.x = 20;
        assertEquals(vanilla.backgroundColor(), renderLabel(client, rival).get(0).backgroundColor());
        rival.x = 0;
        // Disabling the mod overall has the same effect within range.
        config.general.enabled = false;
        assertEquals(vanilla.backgroundColor(), renderLabel(client, rival).get(0).backgroundColor());
    }
}
