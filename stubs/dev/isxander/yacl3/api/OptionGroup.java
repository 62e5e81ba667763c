// Stand-in for YACL's OptionGroup: a named, possibly collapsed, list of options.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/**
 * A record here, unlike YACL's OptionGroup interface; build snapshots the options, so later
 * builder calls leave a built group unchanged.
 */
public record OptionGroup(class_2561 name, OptionDescription description, boolean collapsed, List<Option<?>> options) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private class_2561 name;
        private OptionDescription description;
        private boolean collapsed;
        private final List<Option<?>> options = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder collapsed(boolean collapsed) {
            this.collapsed = collapsed;
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public OptionGroup build() {
            return new OptionGroup(name, description, collapsed, List.copyOf(options));
        }
    }
}
