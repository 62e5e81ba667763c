// Stand-in for YACL's OptionImpl: a value bound to the config (getter, setter) with a pending value that the
// screen edits, an availability, and listeners fired on each change of the pending value.
package dev.isxander.yacl3.impl;

import dev.isxander.yacl3.api.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public class OptionImpl<T> implements Option<T> {
    private final class_2561 name;
    private final Supplier<T> getter;
    private final Consumer<T> setter;
    private final List<BiConsumer<Option<T>, T>> listeners = new ArrayList<>();
    private boolean available;
    private T pendingValue;

    public OptionImpl(class_2561 name, Supplier<T> getter, Consumer<T> setter, boolean available) {
        this.name = name;
        this.getter = getter;
        this.setter = setter;
        this.available = available;
        this.pendingValue = getter.get();
    }

    @Override
    public class_2561 name() {
        return name;
    }

    @Override
    public boolean available() {
        return available;
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public void addListener(BiConsumer<Option<T>, T> listener) {
        listeners.add(listener);
    }

    @Override
    public T pendingValue() {
        return pendingValue;
    }

    /** What a control on the screen does: changes the pending value and tells the listeners. */
    @Override
    public void requestSet(T value) {
        pendingValue = value;
        listeners.forEach(listener -> listener.accept(this, value));
    }

    @Override
    public boolean changed() {
        return !pendingValue.equals(getter.get());
    }

    @Override
    public void applyValue() {
        setter.accept(pendingValue);
    }
}
