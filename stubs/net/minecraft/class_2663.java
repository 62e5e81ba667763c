// Stand-in for Minecraft's class_2663 (EntityStatusS2CPacket): an entity id and a status byte (35: totem pop).
package net.minecraft;

public final class class_2663 {
    private final int entityId;
    private final byte status;

    public class_2663(int entityId, byte status) {
        this.entityId = entityId;
        this.status = status;
    }

    // getEntity(world)
    public class_1297 method_11469(class_1937 world) {
        return world.method_8469(entityId);
    }

    // getStatus
    public byte method_11470() {
        return status;
    }
}
