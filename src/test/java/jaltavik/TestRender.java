package jaltavik;

import java.util.List;

import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_10444;
import net.minecraft.class_11661;
import net.minecraft.class_11683;
import net.minecraft.class_11890;
import net.minecraft.class_12075;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5321;
import net.minecraft.class_5617;

/** A frame of the stand-in player renderer: state from the entity, render to a queue, draw a kept command. */
final class TestRender {
    static final class_1007<class_11890> RENDERER = new class_1007<>(new class_5617.class_5618(), false);

    private TestRender() {
    }

    static class_10055 state(class_11890 player) {
        class_10055 state = new class_10055();
        RENDERER.method_62604(player, state, 0);
        return state;
    }

    static class_11661 render(class_11890 player) {
        class_11661 queue = new class_11661();
        RENDERER.method_4054(state(player), new class_4587(), queue, new class_12075());
        return queue;
    }

    static class_4588.Recorder draw(class_11661.class_11670<?> command) {
        class_4588.Recorder recorder = new class_4588.Recorder();
        new class_11683().method_73000(command, command.layer(), recorder, null, null);
        return recorder;
    }

    /** Each command as its layer and texture name ("armor_cutout_no_cull iron"), or the held item's name. */
    static List<String> layers(class_11661 queue) {
        return queue.commands.stream().map(c -> c.layer() == null ? ((class_10444) c.comp_4506()).stack.item.method_12832()
                : c.layer().texture == null ? c.layer().name
                : c.layer().name + " " + c.layer().texture.method_12832().replaceAll(".*/|\\.png", "")).toList();
    }

    /** Puts a stack in the slot; worn in an armor slot it draws with the equipment asset of that name. */
    static class_1799 give(class_1309 entity, class_1304 slot, String name) {
        class_1799 stack = new class_1799(class_2960.method_60656(name), 1);
        stack.equipSlot = slot;
        stack.equipmentAsset = class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("equipment_asset")),
                class_2960.method_60656(name));
        entity.equipment.put(slot, stack);
        return stack;
    }
}
