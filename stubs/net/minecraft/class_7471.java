// Stand-in for Minecraft's class_7471 (SignedMessage): the signed chat message handed to chat listeners.
package net.minecraft;

public record class_7471(String content) {
}
