package vehicle;

import br.com.dorvolio.ib.commons.models.VehicleRegisterModelRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VehicleRegisterFlow {
    /**
     * This is a Kotlin suspend signature. The trailing Continuation resumes the caller, and the
     * Object result may be the suspension marker instead of Unit. The success and error callbacks
     * are also suspend functions, and error receives a String.
     */
    @Nullable
    Object registerVehicle(@NotNull VehicleRegisterModelRequest request, @NotNull Function1<? super Continuation<? super Unit>, ?> success, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ?> error, @NotNull Continuation<? super Unit> continuation);
    @Nullable
    Object processDocumentList(@NotNull Function2<? super List<String>, ? super Continuation<? super Unit>, ?> success, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ?> error, @NotNull Continuation<? super Unit> continuation);
}
