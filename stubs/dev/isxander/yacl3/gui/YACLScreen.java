// Stand-in for YACL's YACLScreen: the config screen. It holds the built config and its parent; Save hands every
// changed pending value to its binding, then runs the config's save function.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import net.minecraft.class_437;

public class YACLScreen extends class_437 {
    public final YetAnotherConfigLib config;
    public final class_437 parent;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    public void finishOrSave() {
        for (ConfigCategory category : config.categories()) {
            for (OptionGroup group : category.groups()) {
                for (Option<?> option : group.options()) {
                    if (option.changed()) {
                        option.applyValue();
                    }
                }
            }
        }
        config.saveFunction().run();
    }
}
