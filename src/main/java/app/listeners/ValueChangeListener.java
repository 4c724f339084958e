/*
 * Receives observed values and dispatches each by kind. Kind 0 goes to
 * LiveDataExtensionsKt.notifySecondOfPair and kind 1 to EpvInfoFragment.dispatchErrors, each with
 * the target as a Function1. Every other kind goes to TransactionPayloadFragment.b with the value
 * cast to Pair.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import br.com.evravik.bmcommons.extensions.LiveDataExtensionsKt;
import br.com.dorvolio.ib.signup.epv.info.EpvInfoFragment;

import com.chuckerteam.chucker.internal.ui.transaction.TransactionPayloadFragment;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Implements the raw Observer type, so onChanged takes Object and each case does its own casts.
 */
public final class ValueChangeListener implements Observer {
    public final Object target;
    public final int kind;

    public ValueChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                LiveDataExtensionsKt.notifySecondOfPair((Function1) this.target, value);
                return;
            case 1:
                EpvInfoFragment.dispatchErrors((Function1) this.target, value);
                return;
            // Any kind other than 0 and 1 needs both a TransactionPayloadFragment target and a
            // Pair value.
            default:
                TransactionPayloadFragment.b((TransactionPayloadFragment) this.target, (Pair) value);
                return;
        }
    }
}
