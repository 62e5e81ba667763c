// Stand-in for Minecraft's class_10034 (BipedEntityRenderState): arms, held items and worn armor of a biped.
package net.minecraft;

public class class_10034 extends class_10042 {
    public class_1306 field_55303 = class_1306.field_6183; // main arm
    public class_1306 field_53408 = class_1306.field_6183; // preferred (active) arm
    public class_1799 field_63601 = class_1799.field_8037; // right hand stack
    public class_1799 field_63602 = class_1799.field_8037; // left hand stack
    public class_572.class_573 field_55304 = class_572.class_573.field_3409; // right arm pose
    public class_572.class_573 field_55306 = class_572.class_573.field_3409; // left arm pose
    public final class_10444 field_55305 = new class_10444(); // right hand item
    public final class_10444 field_55307 = new class_10444(); // left hand item
    // Stand-in only: the worn armor stacks.
    public class_1799 equippedHeadStack = class_1799.field_8037;
    public class_1799 equippedChestStack = class_1799.field_8037;
    public class_1799 equippedLegsStack = class_1799.field_8037;
    public class_1799 equippedFeetStack = class_1799.field_8037;
}
