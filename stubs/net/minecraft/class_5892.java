// Stand-in for Minecraft's class_5892 (DeathMessageS2CPacket): the player who died and the death message.
package net.minecraft;

public record class_5892(int comp_2275, class_2561 comp_2276) {
}
