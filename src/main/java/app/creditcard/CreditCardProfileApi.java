package app.creditcard;

import br.com.dorvolio.ib.commons.models.AddressModel;
import br.com.dorvolio.ib.commons.models.ProfileData;
import br.com.dorvolio.ib.credit_card.data.model.RegisterCreditCardModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method is a Kotlin suspend function that reports through the onSuccess and onError
 * callbacks. Errors arrive as a String.
 */
public interface CreditCardProfileApi {
    /**
     * Takes a String value and delivers an AddressModel on success.
     */
    @Nullable
    Object getAddress(@NotNull String value, @NotNull Function2<? super AddressModel, ? super Continuation<? super Unit>, ? extends Object> onSuccess, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onError, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getProfile(@NotNull Function2<? super ProfileData, ? super Continuation<? super Unit>, ? extends Object> onSuccess, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onError, @NotNull Continuation<? super Unit> continuation);

    /**
     * The success callback takes no value. The String is passed along with the registration model.
     */
    @Nullable
    Object registerCard(@NotNull String value, @NotNull RegisterCreditCardModel registerCreditCardModel, @NotNull Function1<? super Continuation<? super Unit>, ? extends Object> onSuccess, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onError, @NotNull Continuation<? super Unit> continuation);
}
