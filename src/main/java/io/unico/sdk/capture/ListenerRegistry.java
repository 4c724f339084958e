package io.unico.sdk.capture;

import java.util.List;

/** Holds the listeners that capture events are forwarded to. */
public interface ListenerRegistry {
    List<Listener> getListeners();

    /** The same listeners, under the name ListenerBroadcast calls. */
    default List<Listener> listeners() {
        return getListeners();
    }

    interface Listener {
        void onEvent(String eventName, Object data);

        void onStateChanged(CaptureEvents state, boolean value);
    }
}
