// Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler): the server is not rebuilt, so its packet
// methods are called directly with packets made from the input. It keeps the tab list, sends the local
// player's commands and chat (kept in `sent`), and passes received messages through Fabric's message events.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;

public class class_634 {
    private final class_310 client;
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    // What went to the server: "/command", chat lines, attacks.
    public final List<String> sent = new ArrayList<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    // getPlayerListEntry
    public class_640 method_2871(UUID id) {
        return playerList.get(id);
    }

    // Stand-in only: a tab-list entry arriving (player list packet).
    public void addTabEntry(GameProfile profile, int latency) {
        playerList.put(profile.id(), new class_640(profile, latency));
    }

    // Stand-in only: another player joining: its tab entry, then its entity in the world (offline-mode UUID).
    public class_745 spawnPlayer(String name, int latency) {
        GameProfile profile = new GameProfile(offlineUuid(name), name);
        addTabEntry(profile, latency);
        class_745 player = new class_745(profile);
        client.field_1687.addEntity(player);
        return player;
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // sendChatCommand: the command without its leading slash
    public void method_45730(String command) {
        ClientSendMessageEvents.COMMAND.invoker().onSendCommandMessage(command);
        sent.add("/" + command);
    }

    // sendChatMessage
    public void method_45729(String message) {
        sent.add(message);
    }

    // Stand-in only: a line typed into the chat box and sent, as the chat screen does.
    public void sendChatLine(String line) {
        if (line.startsWith("/")) {
            method_45730(line.substring(1));
        } else {
            method_45729(line);
        }
    }

    // Stand-in only: a game message received (game message packet, then the message handler): shown on the
    // action bar (overlay) or in chat unless an ALLOW_GAME listener refuses it.
    public void receiveGameMessage(class_2561 message, boolean overlay) {
        if (!ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowReceiveGameMessage(message, overlay)) {
            ClientReceiveMessageEvents.GAME_CANCELED.invoker().onReceiveGameMessageCanceled(message, overlay);
            return;
        }
        if (overlay) {
            client.field_1705.method_1758(message, false);
        } else {
            client.field_1705.chatLines.add(message);
        }
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, overlay);
    }

    // Stand-in only: a chat message from a player (chat message packet), decorated "<name> content".
    public void receiveChatMessage(GameProfile sender, String content) {
        class_2561 decorated = class_2561.method_43470("<" + sender.name() + "> " + content);
        client.field_1705.chatLines.add(decorated);
        ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(decorated, new class_7471(content), sender,
            new class_2556.class_7602(class_2561.method_43470(sender.name())), Instant.now());
    }

    // onOverlayMessage: goes through the message handler as an overlay game message
    public void method_34076(class_5894 packet) {
        receiveGameMessage(packet.comp_2279(), true);
    }

    // onEntityDamage
    public void method_49034(class_8143 packet) {
        class_1297 entity = client.field_1687.method_8469(packet.comp_1267());
        if (entity != null) {
            class_1297 attacker = client.field_1687.method_8469(packet.comp_1269());
            entity.onDamaged(attacker != null ? attacker : client.field_1687.method_8469(packet.comp_1270()));
        }
    }

    // onDeathMessage
    public void method_34075(class_5892 packet) {
        client.field_1705.chatLines.add(packet.comp_2276());
    }

    // onPlaySound
    public void method_11146(class_2767 packet) {
        client.playSound(packet.method_11894().comp_349(), packet.method_11891(), packet.pitch);
    }

    // onPlaySoundFromEntity
    public void method_11125(class_2765 packet) {
        client.playSound(packet.method_11882().comp_349(), packet.method_11885(), packet.pitch);
    }

    // onEntityStatus: status 35 is a totem of undying popping
    public void method_11148(class_2663 packet) {
        class_1297 entity = packet.method_11469(client.field_1687);
        if (entity instanceof class_1309 living && packet.method_11470() == 35) {
            living.totemPops++;
        }
    }
}
