/*
 * Builds and shows a new alert dialog over the bound PdfViewerActivity on every invoke, with a
 * message and two buttons; the positive button hands control to an OpenSettingsListener tied to
 * the same activity, and the negative button just dismisses.
 */
package app.pdf.viewer;

import androidx.appcompat.app.AlertDialog;

import br.com.dorvolio.ib.valrovia.R;
import br.com.dorvolio.ib.valrovia.pdfViewer.PdfViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowSettingsDialogFunction extends FunctionReferenceImpl implements Function0 {

    public ShowSettingsDialogFunction(Object obj) {
        super(0, obj, PdfViewerActivity.class, "tryToShowSettings", "tryToShowSettings()V", 0);
    }

    // Mostra o diálogo de permissão negada, com opção de abrir as configurações
    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the receiver given to the constructor is not a
        // PdfViewerActivity.
        PdfViewerActivity activity = (PdfViewerActivity) this.receiver;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.pdf_permission_denied_dialog_message);
        builder.setPositiveButton(R.string.pdf_permission_denied_dialog_positive_button_text, new OpenSettingsListener(activity));
        builder.setNegativeButton(R.string.pdf_permission_denied_dialog_negative_button_text, DismissDialogListener.instance);
        builder.create().show();
        return Unit.INSTANCE;
    }
}
