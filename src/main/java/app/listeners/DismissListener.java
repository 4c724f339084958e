/*
 * Routes a dialog's dismiss event by kind. Kind 0 passes the dialog to
 * FragmentExtensionsKt.invokeOnDismiss with the target cast to Function0. Any other kind hands it
 * to BankStatementFragment.onDialogDismissed with the target cast to that fragment.
 */
package app.listeners;

import android.content.DialogInterface;

import br.com.evravik.bmcommons.extensions.FragmentExtensionsKt;
import br.com.dorvolio.ib.legacy.bank_statement.BankStatementFragment;

import kotlin.jvm.functions.Function0;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                FragmentExtensionsKt.invokeOnDismiss((Function0) this.target, dialog);
                return;
            // Every nonzero kind lands here, so a target of another type fails with
            // ClassCastException.
            default:
                BankStatementFragment.onDialogDismissed((BankStatementFragment) this.target, dialog);
                return;
        }
    }
}
