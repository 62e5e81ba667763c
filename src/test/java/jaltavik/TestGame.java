package jaltavik;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_310;

/** Starts the stand-in game with the mod as the loader does, in a new game directory, and joins a world. */
final class TestGame {
    private TestGame() {
    }

    static class_310 join() throws IOException {
        class_310 client = KnotClient.start(Files.createTempDirectory("game"));
        client.joinWorld();
        return client;
    }
}
