// Stand-in for YACL's IntegerSliderControllerBuilder: a slider for an integer option.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.class_2561;

public final class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private IntegerSliderControllerBuilder() {
    }

    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    /**
     * Range, step and formatter are ignored in this stub, unlike YACL's slider, which keeps the
     * value within them.
     */
    public IntegerSliderControllerBuilder range(int min, int max) {
        return this;
    }

    public IntegerSliderControllerBuilder step(int step) {
        return this;
    }

    public IntegerSliderControllerBuilder formatValue(Function<Integer, class_2561> formatter) {
        return this;
    }
}
