/*
 * Opens the selfie camera by reflectively calling a one-argument method on the lifecycle owner
 * given at construction and passing it the selfie callback. The Method is looked up once and kept
 * in ReflectionCache's shared map under its own key. Exceptions from inside the call are unwrapped
 * to their cause and rethrown unchecked.
 */
package com.privora.acessobio_android.onboarding.camera.selfie;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.privora.acessobio_android.iAcessoBioSelfie;
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;

import io.unico.sdk.capture.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Map;

public class SelfieCameraOpener implements UnicoCheckCameraOpener.Selfie {
    /**
     * Receiver of the reflective call; it must be an instance of the class declaring the resolved
     * method.
     */
    private final LifecycleOwner target;
    public SelfieCameraOpener(LifecycleOwner target){
        this.target = target;
    }
    @Override
    public void open(@NonNull iAcessoBioSelfie callback) {
        try {
            try {
                Object[] args = {callback};
                Map methodCache = ReflectionCache.methodCache;
                // This key differs from the one the document opener uses, so the two cached
                // methods do not overwrite each other.
                Object method = methodCache.get(-1515768285);
                if (method == null) {
                    // The opener method is resolved reflectively once and cached
                    method = ((Class) ReflectionCache.loadClass((char) TextUtils.getOffsetAfter("", 0),
                            30 - TextUtils.lastIndexOf("", '0', 0, 0),
                            ExpandableListView.getPackedPositionChild(0L) + 788))
                            .getMethod("iAcessoBioSelfie", iAcessoBioSelfie.class);
                    methodCache.put(-1515768285, method);
                }
                ((Method) method).invoke(target, args);
            } catch (Throwable e) {
                // Unwraps the InvocationTargetException produced by Method.invoke so callers see
                // the callback method's own exception.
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
        throw (T) thrown;
    }
}
