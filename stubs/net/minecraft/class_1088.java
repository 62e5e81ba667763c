// Stand-in for Minecraft's class_1088 (ModelBaker): the shield base sprite ids, with and without a banner pattern.
package net.minecraft;

public final class class_1088 {
    private static final class_2960 SHIELD_ATLAS = class_2960.method_60656("textures/atlas/shield_patterns.png");

    public static final class_4730 field_21557 = new class_4730(SHIELD_ATLAS, class_2960.method_60656("entity/shield_base"));
    public static final class_4730 field_21558 = new class_4730(SHIELD_ATLAS, class_2960.method_60656("entity/shield_base_nopattern"));

    private class_1088() {
    }
}
