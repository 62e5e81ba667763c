// Stand-in for Minecraft's class_638 (ClientWorld): the entities the client knows, by id, and the scoreboard
// the server sends.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 extends class_1937 {
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_269 scoreboard = new class_269();

    @Override
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    // getScoreboard
    public class_269 method_8428() {
        return scoreboard;
    }

    // Stand-in only: an entity spawned in the world.
    public void addEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    // Stand-in only: one tick of every entity.
    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            entity.method_5773();
        }
    }
}
