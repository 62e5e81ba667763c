// Stand-in for YACL's ColorControllerBuilder: a colour picker for a java.awt.Color option.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.awt.Color;

public final class ColorControllerBuilder implements ControllerBuilder<Color> {
    private ColorControllerBuilder() {
    }

    public static ColorControllerBuilder create(Option<Color> option) {
        return new ColorControllerBuilder();
    }

    public ColorControllerBuilder allowAlpha(boolean allowAlpha) {
        return this;
    }
}
