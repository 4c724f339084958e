/*
 * Wraps the activity's onBackPressed as a zero-argument function bound to the receiver passed in;
 * invoke casts that receiver to PdfViewerActivity, calls the method and returns Unit.
 */
package app.pdf.viewer;

import br.com.dorvolio.ib.valrovia.pdfViewer.PdfViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PdfViewerBackPressAction extends FunctionReferenceImpl implements Function0 {
    public PdfViewerBackPressAction(Object receiver) {
        super(0, receiver, PdfViewerActivity.class, "onBackPressed", "onBackPressed()V", 0);
    }

    @Override
    public final Object invoke() {
        ((PdfViewerActivity) this.receiver).onBackPressed();
        return Unit.INSTANCE;
    }
}
