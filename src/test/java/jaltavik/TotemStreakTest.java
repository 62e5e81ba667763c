package jaltavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.class_1297;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8143;

import org.junit.jupiter.api.Test;

/** Totem pops of a player the local player hit, as the server reports them (entity status 35). */
class TotemStreakTest {
    /** A hit by {@code attacker} on {@code target}, then the target's totem pops; the mod drops repeats within 100 ms. */
    private static void hitAndPop(class_634 handler, class_1297 attacker, class_1297 target) throws InterruptedException {
        Thread.sleep(110);
        handler.method_49034(new class_8143(target.method_5628(), attacker.method_5628(), attacker.method_5628()));
        handler.method_11148(new class_2663(target.method_5628(), (byte) 35));
    }

    @Test
    void fivePopsOfAPlayerYouHitStartAStreakAndASixthGoesOn() throws Exception {
        class_310 client = TestGame.join();
        ConfigManager.get().cpvpUtils.vanillaPlusTotemStreaksEnabled = true;
        class_634 handler = client.method_1562();
        class_1297 rival = handler.spawnPlayer("Rival", 30);

        for (int pop = 1; pop <= 5; pop++) {
            hitAndPop(handler, client.field_1724, rival);
        }
        assertEquals("Totem Streak Started! 5 consecutive pops", client.field_1705.actionBar.getString());
        hitAndPop(handler, client.field_1724, rival);
        assertEquals("Totem Streak: 6 pops!", client.field_1705.actionBar.getString());
    }

    @Test
    void popsCountOnlyForYourHitsOnceEachAndWithTheOptionOn() throws Exception {
        class_310 client = TestGame.join();
        class_634 handler = client.method_1562();
        class_1297 rival = handler.spawnPlayer("Rival", 30);
        class_1297 other = handler.spawnPlayer("Other", 30);

        // Option off (the default).
        for (int pop = 1; pop <= 5; pop++) {
            hitAndPop(handler, client.field_1724, rival);
        }
        assertNull(client.field_1705.actionBar);

        // Pops of a player someone else hit, and other statuses of a player you hit.
        ConfigManager.get().cpvpUtils.vanillaPlusTotemStreaksEnabled = true;
        for (int pop = 1; pop <= 5; pop++) {
            hitAndPop(handler, other, rival);
            handler.method_49034(new class_8143(other.method_5628(), client.field_1724.method_5628(), client.field_1724.method_5628()));
            handler.method_11148(new class_2663(other.method_5628(), (byte) 2));
        }
        assertNull(client.field_1705.actionBar);

        // A pop reported twice at once counts once: four pops are no streak.
        for (int pop = 1; pop <= 4; pop++) {
            hitAndPop(handler, client.field_1724, rival);
            handler.method_11148(new class_2663(rival.method_5628(), (byte) 35));
        }
        assertNull(client.field_1705.actionBar);
        hitAndPop(handler, client.field_1724, rival);
        assertEquals("Totem Streak Started! 5 consecutive pops", client.field_1705.actionBar.getString());
    }
}
