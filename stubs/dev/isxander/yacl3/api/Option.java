// Stand-in for YACL's Option: an option of the config screen (see OptionImpl); its builder.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import dev.isxander.yacl3.impl.OptionImpl;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public interface Option<T> {
    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    class_2561 name();

    boolean available();

    void setAvailable(boolean available);

    void addListener(BiConsumer<Option<T>, T> listener);

    T pendingValue();

    void requestSet(T value);

    boolean changed();

    void applyValue();

    final class Builder<T> {
        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private boolean available = true;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            return this;
        }

        /**
         * The default value is dropped in this stub, unlike YACL, which keeps it for resetting the
         * option.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        /**
         * The controller is ignored in this stub, unlike YACL, which builds the option's control
         * from it.
         */
        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            return this;
        }

        public Builder<T> available(boolean available) {
            this.available = available;
            return this;
        }

        public Option<T> build() {
            return new OptionImpl<>(name, getter, setter, available);
        }
    }
}
