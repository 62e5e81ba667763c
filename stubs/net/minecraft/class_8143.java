// Stand-in for Minecraft's class_8143 (EntityDamageS2CPacket): which entity was hurt, by whom (cause) and by
// what (direct source); -1 for no source.
package net.minecraft;

public record class_8143(int comp_1267, int comp_1269, int comp_1270) {
}
