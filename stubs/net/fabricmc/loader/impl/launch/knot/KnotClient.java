// Stand-in for Fabric Loader's KnotClient: the start of the game. Run with the MixinAgent, it creates the
// stand-in client on the game directory given, calls every "client" entrypoint, lets the client tick, and then
// loads every mixin target and lists the mixins Mixin applied.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.StandInMixinService;
import net.minecraft.class_310;

public final class KnotClient {
    private KnotClient() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        int ticks = 20;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            } else if (args[i].equals("--ticks")) {
                ticks = Integer.parseInt(args[i + 1]);
            }
        }

        class_310 client = start(gameDir);
        for (int i = 0; i < ticks; i++) {
            client.method_1574();
        }
        List<String> applied = appliedMixins();
        System.out.println("Applied " + applied.size() + " mixins:");
        applied.forEach(mixin -> System.out.println("  " + mixin));
    }

    /** Creates the client on the game directory, then runs the client entrypoints as Fabric Loader does. */
    public static class_310 start(Path gameDir) throws IOException {
        Files.createDirectories(gameDir);
        FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
        class_310 client = new class_310(gameDir.toFile());
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
        return client;
    }

    /**
     * Loads every target class named in the mod's mixin configs (Mixin keeps no list of them once applied, so
     * they are read from the configs' JSON) and returns the mixins Mixin reported as applied.
     */
    public static List<String> appliedMixins() throws IOException, ClassNotFoundException {
        for (String configName : FabricLoaderImpl.INSTANCE.getMixinConfigs()) {
            JsonObject config;
            try (InputStreamReader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(configName), StandardCharsets.UTF_8)) {
                config = JsonParser.parseReader(reader).getAsJsonObject();
            }
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                String path = (config.get("package").getAsString() + "." + mixin.getAsString()).replace('.', '/') + ".class";
                try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                    ClassNode node = new ClassNode();
                    new ClassReader(in.readAllBytes()).accept(node, ClassReader.SKIP_CODE);
                    for (AnnotationNode annotation : node.invisibleAnnotations) {
                        if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                            for (Object target : (List<?>) annotation.values.get(1)) {
                                Class.forName(((Type) target).getClassName());
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>(StandInMixinService.APPLIED);
    }
}
