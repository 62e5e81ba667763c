// Stand-in for Fabric Loader's FabricLoaderImpl: reads every fabric.mod.json on the class path, holds the game
// directory the launcher set, and makes the entrypoint instances.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>();
    private final Map<String, Object> instances = new HashMap<>();
    private Path gameDir;

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mixin configs every mod names, for the agent. */
    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
            }
        }
        return configs;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    @Override
    public Path getGameDir() {
        // This stays null until setGameDir is called, where Fabric Loader sets it during launch.
        return gameDir;
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return getEntrypoints(null, key, type);
    }

    /** The entrypoints of one mod, or of all mods for a null id. */
    public <T> List<T> getEntrypoints(String modId, String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (modId != null && !modId.equals(mod.get("id").getAsString())) {
                continue;
            }
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }
            // Each entry must be a plain class name with a no-argument constructor in this stub,
            // while Fabric Loader also accepts objects naming an adapter and value, and
            // Class::member references.
            for (JsonElement entry : all.getAsJsonArray(key)) {
                entrypoints.add(type.cast(instances.computeIfAbsent(entry.getAsString(), FabricLoaderImpl::create)));
            }
        }
        return entrypoints;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
