/*
 * Holds a PdfViewerActivity and, each time it is invoked, hands the two storage permissions from
 * PdfPermissions to that activity's permission launcher, then returns Unit.
 */
package app.pdf.viewer;

import br.com.dorvolio.ib.valrovia.pdfViewer.PdfViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RequestPermissionsAction extends Lambda implements Function0 {
    public final PdfViewerActivity activity;

    public RequestPermissionsAction(PdfViewerActivity pdfViewerActivity) {
        super(0);
        this.activity = pdfViewerActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.getPermissionLauncher().launch(PdfPermissions.permissions);
        return Unit.INSTANCE;
    }
}
