/*
 * Closes whichever dialog was clicked, whatever button was pressed; one shared instance serves as
 * a plain dismiss action.
 */
package app.pdf.viewer;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
