// Stand-in for Fabric Loader's FabricLoader: the game directory and the entrypoints of the mods on the class path.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    Path getGameDir();

    <T> List<T> getEntrypoints(String key, Class<T> type);
}
