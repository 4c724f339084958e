/*
 * Opens the document camera for a given document type by reflectively invoking a method on the
 * lifecycle owner passed at construction. Both open overloads pass the type's int id, a timeout
 * string and the callback, and they share one cached Method under the same cache key. Whichever
 * overload runs first resolves the method, and the other reuses it. Exceptions raised inside the
 * invoked method are unwrapped from their reflective wrapper and rethrown unchecked.
 */
package com.privora.acessobio_android.onboarding.camera.document;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.privora.acessobio_android.iAcessoBioDocument;
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;
import com.privora.acessobio_android.onboarding.types.DocumentType;

import io.unico.sdk.capture.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Map;

public class DocumentCameraOpener implements UnicoCheckCameraOpener.Document {
    /**
     * Receiver of the reflective call. It must be an instance of the class that declares the
     * resolved method, or Method.invoke rejects it.
     */
    private final LifecycleOwner target;
    public DocumentCameraOpener(LifecycleOwner target){
        this.target = target;
    }
    @Override
    public void open(@NonNull DocumentType type, @NonNull iAcessoBioDocument callback) {
        try {
            int id = type.getId();
            try {
                // Argument order must match the resolved signature (int, String,
                // iAcessoBioDocument); this overload passes null in the timeout slot.
                Object[] args = {id, null, callback};
                Map methodCache = ReflectionCache.methodCache;
                // ReflectionCache.methodCache is static state shared with the other callers in
                // this document, so each key must identify exactly one method.
                Object method = methodCache.get(-663002299);
                if (method == null) {
                    // The opener method is resolved reflectively once and cached
                    method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getTapTimeout() >> 16),
                            31 - (ViewConfiguration.getWindowTouchSlop() >> 8), View.combineMeasuredStates(0, 0) + 787))
                            .getMethod("dispatchDisplayHint", int.class, String.class, iAcessoBioDocument.class);
                    methodCache.put(-663002299, method);
                }
                ((Method) method).invoke(target, args);
            } catch (Throwable e) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException. Rethrowing the cause gives callers the original
                // exception, while throwables without a cause propagate unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions escape a method that declares none. The returned value is
            // never used because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void open(@NonNull DocumentType type, @NonNull String timeout, @NonNull iAcessoBioDocument callback) {
        try {
            int id = type.getId();
            try {
                // Same call as the two-argument overload, but it forwards the caller's timeout
                // string instead of null.
                Object[] args = {id, timeout, callback};
                Map methodCache = ReflectionCache.methodCache;
                Object method = methodCache.get(-663002299);
                if (method == null) {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    method = ((Class) ReflectionCache.loadClass((char) ((elapsedCpuTime < 0L ? -1
                            : elapsedCpuTime == 0L ? 0 : 1) - 1),
                            32 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                            787 - ExpandableListView.getPackedPositionGroup(0L)))
                            .getMethod("dispatchDisplayHint", int.class, String.class, iAcessoBioDocument.class);
                    methodCache.put(-663002299, method);
                }
                ((Method) method).invoke(target, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is, whatever its type.
        throw (T) thrown;
    }
}
