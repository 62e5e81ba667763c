// Stand-in for Minecraft's class_1309 (LivingEntity): hurt time (10 on damage, down by one a tick), attacker,
// main arm, equipment by slot and stuck arrows (settable fields).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    public int field_6235;
    private class_1309 attacker;
    // Stand-in only: how many totems this entity has popped (entity status 35).
    public int totemPops;
    public class_1306 mainArm = class_1306.field_6183;
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public int stuckArrows;

    public class_1309(UUID uuid, String typeName) {
        super(uuid, typeName);
    }

    public class_1309 method_6065() {
        return attacker;
    }

    // getMainArm
    public class_1306 method_6068() {
        return mainArm;
    }

    // getEquippedStack
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    // getStuckArrowCount
    public int method_6022() {
        return stuckArrows;
    }

    @Override
    public void method_5773() {
        if (field_6235 > 0) {
            field_6235--;
        }
    }

    @Override
    public void onDamaged(class_1297 source) {
        field_6235 = 10;
        if (source instanceof class_1309 living) {
            attacker = living;
        }
    }
}
