// Stand-in for YACL's EnumControllerBuilder: a cycling button over the constants of an enum option.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.class_2561;

public final class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    private EnumControllerBuilder() {
    }

    public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) {
        return new EnumControllerBuilder<>();
    }

    public EnumControllerBuilder<E> enumClass(Class<E> enumClass) {
        return this;
    }

    public EnumControllerBuilder<E> valueFormatter(Function<E, class_2561> formatter) {
        return this;
    }
}
