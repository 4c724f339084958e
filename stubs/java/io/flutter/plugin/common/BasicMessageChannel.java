// Stand-in for the Flutter engine (a host program, not rebuilt here): the handler types that the
// plugin message dispatchers implement.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
