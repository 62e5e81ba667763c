// Stand-in for Minecraft's class_11701 (SpriteHolder): one sprite per sprite id, the same instance each time.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_11701 {
    private final Map<class_4730, class_1058> sprites = new ConcurrentHashMap<>();

    // getSprite
    public class_1058 method_73030(class_4730 id) {
        return sprites.computeIfAbsent(id, class_1058::new);
    }
}
