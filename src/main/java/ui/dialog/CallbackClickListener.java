/*
 * Lets one OnClickListener class serve two dialog actions, with an int tag deciding at click time
 * how the untyped payload is cast.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import kotlin.jvm.functions.Function0;

/** Click listener that either cancels an SSL error handler (kind 0) or invokes a callback. */
public final class CallbackClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object payload;

  public CallbackClickListener(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Any kind other than 0 reaches default, so the payload must then be a Function0.
    switch (kind) {
      case 0:
        {
          // A payload of the wrong type for its kind throws ClassCastException on click, while a
          // null payload makes the click do nothing.
          SslErrorHandler handler = (SslErrorHandler) payload;
          if (handler != null) {
            handler.cancel();
          }
          return;
        }
      default:
        {
          Function0 action = (Function0) payload;
          if (action != null) {
            action.invoke();
          }
          return;
        }
    }
  }
}
