// Stand-in for Minecraft's class_6880 (RegistryEntry): a value, with the registry key it was registered under
// (null for a direct entry).
package net.minecraft;

import java.util.Objects;

public final class class_6880<T> {
    private final String key;
    private final T value;

    public class_6880(String key, T value) {
        this.key = key;
        this.value = value;
    }

    // value
    public T comp_349() {
        return value;
    }

    // matches: the same entry, by key when both are registered, else by value
    public boolean method_55838(class_6880<T> other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        return key != null && other.key != null ? key.equals(other.key) : Objects.equals(value, other.value);
    }
}
