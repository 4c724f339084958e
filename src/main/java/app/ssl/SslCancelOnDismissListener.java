/*
 * Cancels the pending WebView SSL error request whenever the dialog is dismissed, by any means.
 */
package app.ssl;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelOnDismissListener implements DialogInterface.OnDismissListener {
    public final SslErrorHandler errorHandler;

    public SslCancelOnDismissListener(SslErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        SslErrorHandler handler = this.errorHandler;
        // With no handler the dismiss has no effect.
        if (handler != null) handler.cancel();
    }
}
