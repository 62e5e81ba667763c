// Stand-in for Fabric API's ClientSendMessageEvents: COMMAND is fired when the local player sends a command.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<Command> COMMAND = Event.create(Command.class, listeners -> command -> {
        for (Command listener : listeners) {
            listener.onSendCommandMessage(command);
        }
    });

    private ClientSendMessageEvents() {
    }

    public interface Command {
        void onSendCommandMessage(String command);
    }
}
