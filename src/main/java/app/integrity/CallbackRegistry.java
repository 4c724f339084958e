/*
 * The fields are untyped and each method casts them to what it expects. onFailure works only on an
 * instance built with the ServiceHelper constructor. register and the two lookups work only on an
 * instance built with the int constructor and a mode other than 2.
 */
package app.integrity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import service.FailureCallback;
import app.analytics.service.ServiceHelper;
import handlers.Aware;
import keys.KeyWrapper;
import registry.Extra;
import registry.Handler;
import registry.Key;

// Serves two roles: a failure callback (first constructor) or a handler map (second constructor).
public final class CallbackRegistry implements FailureCallback {
    public Object holder;
    public Object map;

    public CallbackRegistry(ServiceHelper serviceHelper, String name) {
        this.map = name;
        this.holder = serviceHelper;
    }

    /**
     * Ignores name and values and always passes true as the first argument to reportError.
     */
    @Override
    public final void onFailure(String name, int code, Throwable error, byte[] data, Map values) {
        ((ServiceHelper) this.holder).reportError(true, code, error, data);
    }

    public final void register(Key key, Handler handler, Extra extra) {
        // All map access shares this instance's monitor, so register and the lookups never overlap
        // on the HashMap.
        synchronized (this) {
            // A newly added key clears the reference kept in holder.
            if (((HashMap) this.map).put(new KeyWrapper(key, false), handler) == null) {
                ((AtomicReference) this.holder).set(null);
            }
            // Aware handlers get extra on every registration, including when they replace an
            // existing entry for the same key.
            if (handler instanceof Aware) {
                ((Aware) handler).attach(extra);
            }
        }
    }

    public CallbackRegistry(int mode) {
        // Mode 2 leaves both fields null, so register and the lookups throw NullPointerException
        // on such an instance.
        if (mode != 2) {
            this.map = new HashMap(64);
            this.holder = new AtomicReference(null);
        }
    }

    public final Handler findByKey(Key key) {
        Handler handler;
        synchronized (this) {
            handler = (Handler) ((HashMap) this.map).get(new KeyWrapper(key, false));
        }
        return handler;
    }

    /**
     * Uses the same lock and the same KeyWrapper construction as findByKey, with a Class as the
     * wrapped value. It returns null when nothing matches.
     */
    public final Handler findByClass(Class cls) {
        Handler handler;
        synchronized (this) {
            handler = (Handler) ((HashMap) this.map).get(new KeyWrapper(cls, false));
        }
        return handler;
    }
}
