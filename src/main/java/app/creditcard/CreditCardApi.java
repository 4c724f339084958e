package app.creditcard;

import br.com.dorvolio.ib.credit_card.data.model.CreditCardModel;
import br.com.dorvolio.ib.credit_card.data.model.DeleteCreditCardModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both methods are Kotlin suspend functions. Results reach the caller through the callbacks, and
 * errors arrive as a String.
 */
public interface CreditCardApi {
    @Nullable
    Object loadCards(@NotNull Function2<? super List<CreditCardModel>, ? super Continuation<? super Unit>, ? extends Object> onSuccess, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onError, @NotNull Continuation<? super Unit> continuation);

    /**
     * Success for deleteCard carries no payload.
     */
    @Nullable
    Object deleteCard(@NotNull DeleteCreditCardModel deleteCreditCardModel, @NotNull Function1<? super Continuation<? super Unit>, ? extends Object> onSuccess, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onError, @NotNull Continuation<? super Unit> continuation);
}
