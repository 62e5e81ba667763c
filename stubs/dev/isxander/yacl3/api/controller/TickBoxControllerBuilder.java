// Stand-in for YACL's TickBoxControllerBuilder: a tick box for an option of type Boolean.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    private TickBoxControllerBuilder() {
    }

    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder();
    }
}
