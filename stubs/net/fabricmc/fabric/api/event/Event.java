// Stand-in for Fabric API's event: listeners, fired in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class Event<T> extends ArrayList<Consumer<T>> {
    public void register(Consumer<T> listener) {
        add(listener);
    }

    public void fire(T value) {
        forEach(listener -> listener.accept(value));
    }
}
