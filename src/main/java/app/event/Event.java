/*
 * Wraps a value with a mutable handled flag, initially false.
 */
package app.event;

public final class Event<T> {
    public final T content;
    public boolean handled;

    public Event(T content) {
        this.content = content;
    }
}
