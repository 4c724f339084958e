package app.creditcard;

import br.com.dorvolio.ib.commons.models.PaymentStatusResponse;
import br.com.dorvolio.ib.credit_card.data.model.PaymentCreditCardModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * payCard suspends and delivers a PaymentStatusResponse to onSuccess or an error String to
 * onError.
 */
public interface CreditCardPaymentApi {
    @Nullable
    Object payCard(@NotNull PaymentCreditCardModel paymentCreditCardModel, @NotNull Function2<? super PaymentStatusResponse, ? super Continuation<? super Unit>, ? extends Object> onSuccess, @NotNull Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onError, @NotNull Continuation<? super Unit> continuation);
}
