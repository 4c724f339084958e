package app.pdf.viewer;

import br.com.dorvolio.ib.valrovia.pdfViewer.PdfViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to saveAndShareFile. The receiver must be a PdfViewerActivity, or invoke throws
 * ClassCastException.
 */
public final class WriteAndShareFunction extends FunctionReferenceImpl implements Function0 {
    public WriteAndShareFunction(Object receiver) {
        super(0, receiver, PdfViewerActivity.class, "saveAndShareFile", "saveAndShareFile()V", 0);
    }

    @Override
    public final Object invoke() {
        ((PdfViewerActivity) this.receiver).saveAndShareFile();
        return Unit.INSTANCE;
    }
}
