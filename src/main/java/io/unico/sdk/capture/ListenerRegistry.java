package io.unico.sdk.capture;

import java.util.List;

/** Holds the listeners that capture events are forwarded to. */
public interface ListenerRegistry {
    List<Listener> getListeners();

    interface Listener {
        void onEvent(String eventName, Object data);
    }
}
