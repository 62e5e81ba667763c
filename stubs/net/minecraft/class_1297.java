// Stand-in for Minecraft's class_1297 (Entity): an id from a running counter, a UUID, a name, a position,
// height, invisible and on-fire flags (settable fields), ticking, and the sounds it plays (kept by the client).
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();

    private final int id = CURRENT_ID.incrementAndGet();
    private final UUID uuid;
    private final String typeName;
    public double x;
    public double y;
    public double z;
    public float height = 1.0F;
    public boolean invisible;
    public boolean onFire;

    public class_1297(UUID uuid, String typeName) {
        this.uuid = uuid;
        this.typeName = typeName;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    // getX, getY, getZ
    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    // getHeight
    public float method_17682() {
        return height;
    }

    // isInvisible
    public boolean method_5767() {
        return invisible;
    }

    // isOnFire
    public boolean method_5809() {
        return onFire;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(typeName);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        class_310.method_1551().playSound(sound, volume, pitch);
    }

    // tick
    public void method_5773() {
    }

    // Stand-in only: the client's reaction to a damage packet for this entity; plain entities show nothing.
    public void onDamaged(class_1297 attacker) {
    }
}
