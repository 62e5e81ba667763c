// Stand-in for Minecraft's class_5321 (RegistryKey): the id of an entry inside a registry (e.g. an equipment asset).
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29180(class_2960 registry) {
        return new class_5321<>(class_2960.method_60656("root"), registry);
    }

    /**
     * Each call builds a new key here, and keys are compared by equals; Minecraft interns its
     * keys, so equal ones are the same instance.
     */
    public static <T> class_5321<T> method_29179(class_5321<?> registry, class_2960 value) {
        return new class_5321<>(registry.value, value);
    }

    public class_2960 method_29177() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> other && registry.equals(other.registry) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + value + "]";
    }
}
