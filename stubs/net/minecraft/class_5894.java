// Stand-in for Minecraft's class_5894 (OverlayMessageS2CPacket): the server's action-bar text.
package net.minecraft;

public record class_5894(class_2561 comp_2279) {
}
