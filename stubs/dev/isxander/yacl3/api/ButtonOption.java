// Stand-in for YACL's ButtonOption: an option whose value is an action the screen runs when it is pressed.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;
import dev.isxander.yacl3.impl.OptionImpl;

import java.util.function.BiConsumer;

import net.minecraft.class_2561;

public interface ButtonOption extends Option<BiConsumer<YACLScreen, ButtonOption>> {
    static Builder createBuilder() {
        return new Builder();
    }

    BiConsumer<YACLScreen, ButtonOption> action();

    final class Builder {
        private class_2561 name;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        /**
         * The text is ignored in this stub, unlike YACL, which shows it on the button.
         */
        public Builder text(class_2561 text) {
            return this;
        }

        /**
         * The description is ignored in this stub, unlike YACL.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            return new Impl(name, action);
        }
    }

    final class Impl extends OptionImpl<BiConsumer<YACLScreen, ButtonOption>> implements ButtonOption {
        private Impl(class_2561 name, BiConsumer<YACLScreen, ButtonOption> action) {
            super(name, () -> action, ignored -> { }, true);
        }

        @Override
        public BiConsumer<YACLScreen, ButtonOption> action() {
            return pendingValue();
        }
    }
}
