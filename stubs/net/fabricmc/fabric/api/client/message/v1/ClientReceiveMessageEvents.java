// Stand-in for Fabric API's ClientReceiveMessageEvents: fired by the stand-in network handler for each game or
// chat message received; ALLOW_GAME decides whether a game message is shown (GAME) or dropped (GAME_CANCELED).
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_7471;

/**
 * Fabric API also has ALLOW_CHAT and MODIFY_GAME, and this stub offers neither, so no listener
 * here can block chat or rewrite game text.
 */
public final class ClientReceiveMessageEvents {
    public static final Event<AllowGame> ALLOW_GAME = Event.create(AllowGame.class, listeners -> (message, overlay) -> {
        for (AllowGame listener : listeners) {
            if (!listener.allowReceiveGameMessage(message, overlay)) {
                return false;
            }
        }
        return true;
    });
    public static final Event<Game> GAME = Event.create(Game.class, listeners -> (message, overlay) -> {
        for (Game listener : listeners) {
            listener.onReceiveGameMessage(message, overlay);
        }
    });
    public static final Event<GameCanceled> GAME_CANCELED = Event.create(GameCanceled.class, listeners -> (message, overlay) -> {
        for (GameCanceled listener : listeners) {
            listener.onReceiveGameMessageCanceled(message, overlay);
        }
    });
    public static final Event<Chat> CHAT = Event.create(Chat.class, listeners -> (message, signed, sender, params, time) -> {
        for (Chat listener : listeners) {
            listener.onReceiveChatMessage(message, signed, sender, params, time);
        }
    });
    public static final Event<ChatCanceled> CHAT_CANCELED = Event.create(ChatCanceled.class, listeners -> (message, signed, sender, params, time) -> {
        for (ChatCanceled listener : listeners) {
            listener.onReceiveChatMessageCanceled(message, signed, sender, params, time);
        }
    });

    private ClientReceiveMessageEvents() {
    }

    public interface AllowGame {
        boolean allowReceiveGameMessage(class_2561 message, boolean overlay);
    }

    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }

    public interface GameCanceled {
        void onReceiveGameMessageCanceled(class_2561 message, boolean overlay);
    }

    public interface Chat {
        void onReceiveChatMessage(class_2561 message, class_7471 signedMessage, GameProfile sender, class_2556.class_7602 params, Instant receptionTimestamp);
    }

    public interface ChatCanceled {
        void onReceiveChatMessageCanceled(class_2561 message, class_7471 signedMessage, GameProfile sender, class_2556.class_7602 params, Instant receptionTimestamp);
    }
}
