// Stand-in for YACL's ConfigCategory: a named tab of option groups.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public record ConfigCategory(class_2561 name, class_2561 tooltip, List<OptionGroup> groups) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private class_2561 name;
        private class_2561 tooltip;
        private final List<OptionGroup> groups = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder tooltip(class_2561 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        /**
         * Nothing is checked in this stub, while YACL's builder refuses a null name.
         */
        public ConfigCategory build() {
            return new ConfigCategory(name, tooltip, List.copyOf(groups));
        }
    }
}
