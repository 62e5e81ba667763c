// Stand-in for Minecraft's class_2556 (MessageType): only its parameters record, handed to chat listeners.
package net.minecraft;

public final class class_2556 {
    private class_2556() {
    }

    public record class_7602(class_2561 name) {
    }
}
