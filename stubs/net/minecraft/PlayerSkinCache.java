// Stand-in for Minecraft's player skin cache (PlayerSkinCache; reached as class_310.method_73362()), in place of
// Mojang's skin service: it answers asynchronously with the skin made from the requested name, or nothing for
// a blank name.
package net.minecraft;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public final class PlayerSkinCache {
    public CompletableFuture<Optional<Entry>> method_74320(class_9296 profile) {
        return CompletableFuture.supplyAsync(() -> profile.name == null || profile.name.isBlank()
            ? Optional.empty()
            : Optional.of(new Entry(class_8685.ofName(profile.name.trim()))));
    }

    public static final class Entry {
        private final class_8685 textures;

        Entry(class_8685 textures) {
            this.textures = textures;
        }

        public class_8685 method_73503() {
            return textures;
        }
    }
}
