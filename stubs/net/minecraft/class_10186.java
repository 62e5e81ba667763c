// Stand-in for Minecraft's class_10186 (EquipmentModel), with class_10190 (LayerType): which texture set a worn
// piece draws with.
package net.minecraft;

public final class class_10186 {
    private class_10186() {
    }

    public enum class_10190 {
        field_54127("humanoid"), // HUMANOID
        field_54128("humanoid_leggings"); // HUMANOID_LEGGINGS

        final String path;

        class_10190(String path) {
            this.path = path;
        }
    }
}
