// Stand-in for Minecraft's class_269 (Scoreboard): objectives by name, each holder's score in each objective,
// and the objective shown in each display slot (slot 1: the sidebar, as the old slot ids have it).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    public static final int SIDEBAR_SLOT = 1;

    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<class_266, Map<String, class_9014>> scores = new HashMap<>();
    private final Map<Integer, class_266> slots = new HashMap<>();

    // addObjective; numberFormat stands for the score's number format (null: the default one)
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType,
                                 boolean displayAutoUpdate, Object numberFormat) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        class_266 objective = new class_266(this, name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    // getOrCreateScore
    public class_9014 method_55425(class_9015 holder, class_266 objective, boolean forceWritable) {
        return scores.computeIfAbsent(objective, o -> new LinkedHashMap<>())
            .computeIfAbsent(holder.method_5820(), class_9014::new);
    }

    // setObjectiveSlot
    public void method_1158(int slot, class_266 objective) {
        if (objective == null) {
            slots.remove(slot);
        } else {
            slots.put(slot, objective);
        }
    }

    // getObjectiveForSlot
    public class_266 method_1189(int slot) {
        return slots.get(slot);
    }

    // Stand-in only: every score of an objective, in the order they were made.
    public List<class_9014> scoresOf(class_266 objective) {
        return new ArrayList<>(scores.getOrDefault(objective, Map.of()).values());
    }
}
