// Stand-in for Minecraft's class_310 (MinecraftClient): the client instance with its HUD, options, game renderer,
// session and skin cache; it joins and leaves a world, ticks, and keeps the sounds played.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_310 {
    private static class_310 instance;

    public record PlayedSound(class_3414 sound, float volume, float pitch) {
    }

    public final File field_1697;
    public class_757 field_1773;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_329 field_1705;
    public class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private final class_320 session;
    private final PlayerSkinCache skinCache = new PlayerSkinCache();
    private class_634 networkHandler;

    public class_310(File runDirectory) {
        this(runDirectory, "Player");
    }

    public class_310(File runDirectory, String username) {
        instance = this;
        this.field_1697 = runDirectory;
        this.session = new class_320(username);
        this.field_1690 = new class_315();
        this.field_1705 = new class_329(this);
        this.field_1773 = new class_757();
    }

    public static class_310 method_1551() {
        return instance;
    }

    // getNetworkHandler
    public class_634 method_1562() {
        return networkHandler;
    }

    // getSession
    public class_320 method_1548() {
        return session;
    }

    // getPlayerSkinCache
    public PlayerSkinCache method_73362() {
        return skinCache;
    }

    // tick
    public void method_1574() {
        if (field_1687 != null) {
            field_1687.tickEntities();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // Stand-in only: join a world as the session's user (offline-mode UUID): world, network handler, local
    // player and its tab entry, then ClientPlayConnectionEvents.JOIN.
    public void joinWorld() {
        String name = session.method_1676();
        GameProfile profile = new GameProfile(class_634.offlineUuid(name), name);
        field_1687 = new class_638();
        networkHandler = new class_634(this);
        networkHandler.addTabEntry(profile, 0);
        field_1724 = new class_746(this, profile);
        field_1687.addEntity(field_1724);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, new PacketSender() {
        }, this);
    }

    // Stand-in only: leave the world: ClientPlayConnectionEvents.DISCONNECT, then no world, handler or player.
    public void leaveWorld() {
        if (networkHandler == null) {
            return;
        }
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        networkHandler = null;
        field_1724 = null;
        field_1687 = null;
    }

    // Stand-in only: the sound system playing a sound; kept as played.
    public void playSound(class_3414 sound, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, volume, pitch));
    }
}
