// Stand-in for Minecraft's class_5498 (Perspective).
package net.minecraft;

public enum class_5498 {
    field_26664, // FIRST_PERSON
    field_26665; // THIRD_PERSON_BACK

    // isFirstPerson
    public boolean method_31034() {
        return this == field_26664;
    }
}
