/*
 * Adapts a Kotlin Function1 to a LiveData Observer; each change is passed, with the callback, to a
 * fragment's static handler picked by kind.
 */
package app.livedata;

import br.com.dorvolio.ib.legacy.bank_statement.receipt.ReceiptFragment;
import br.com.dorvolio.ib.legacy.signIn.login.LoginFragment;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Function1 callback;

    public LiveDataObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        // kind selects the fragment whose observer handles the change
        switch (kind) {
            // Only kind 0 reaches ReceiptFragment; every other value, negatives included, falls to
            // LoginFragment.
            case 0:
                ReceiptFragment.onObserverChanged(callback, value);
                return;
            default:
                LoginFragment.onObserverChanged(callback, value);
                return;
        }
    }
}
