/*
 * Dialog dismiss listener that routes each dismissal to one of three handlers, chosen by an
 * integer kind fixed at construction, after casting the stored target to the type that handler
 * expects.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import br.com.evravik.bmcommons.utils.DialogKt;
import br.com.dorvolio.ib.commons.ui.terms_web_view.TermsWebViewFragment;

import io.unico.liveness.sdk.screens.LivenessAndroidView;

import kotlin.jvm.functions.Function0;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which dismiss action runs for the target.
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // A target that doesn't match its kind fails only here, with a ClassCastException at
        // dismiss time; kinds other than 0 and 1 fall to the default branch.
        switch (kind) {
            case 0:
                DialogKt.invokeOnDismiss((Function0) target, dialog);
                return;
            case 1:
                SslErrorHandler ssl = (SslErrorHandler) target;
                int i = TermsWebViewFragment.WebClient.stable;
                if (ssl != null) ssl.cancel();
                return;
            default:
                LivenessAndroidView.DefaultImpls.f((LivenessAndroidView) target, dialog);
                return;
        }
    }
}
