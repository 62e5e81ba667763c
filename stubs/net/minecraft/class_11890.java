// Stand-in for Minecraft's class_11890 (PlayerLikeEntity): the living entity the player renderer draws, with the
// skin parts it shows (bits: cape 1, jacket 2, left sleeve 4, right sleeve 8, left pants 16, right pants 32, hat 64).
package net.minecraft;

import java.util.UUID;

public abstract class class_11890 extends class_1309 {
    public int modelParts = 127;

    protected class_11890(UUID uuid, String typeName) {
        super(uuid, typeName);
    }
}
