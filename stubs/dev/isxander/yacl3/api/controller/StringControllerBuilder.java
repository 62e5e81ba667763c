// Stand-in for YACL's StringControllerBuilder: a text field for an option of type String.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class StringControllerBuilder implements ControllerBuilder<String> {
    private StringControllerBuilder() {
    }

    public static StringControllerBuilder create(Option<String> option) {
        return new StringControllerBuilder();
    }
}
