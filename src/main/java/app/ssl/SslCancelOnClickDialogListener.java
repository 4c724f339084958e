/*
 * Cancels a WebView SSL error request when any dialog button is pressed, whichever button index
 * arrives.
 */
package app.ssl;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelOnClickDialogListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler errorHandler;

    public SslCancelOnClickDialogListener(SslErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SslErrorHandler handler = this.errorHandler;
        // Without a handler the click has no effect.
        if (handler != null) handler.cancel();
    }
}
