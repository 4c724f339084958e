package app.pdf.viewer;

import br.com.dorvolio.ib.valrovia.pdfViewer.PdfViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import refs.FunctionReferenceBase;

/**
 * Bound reference to writeAndShare. The receiver must be a PdfViewerActivity, or invoke throws
 * ClassCastException.
 */
public final class WriteAndShareFunction extends FunctionReferenceBase implements Function0 {
    public WriteAndShareFunction(Object receiver) {
        super(0, receiver, PdfViewerActivity.class, "writeAndShare", "writeAndShare()V", 0);
    }

    @Override
    public final Object invoke() {
        ((PdfViewerActivity) this.receiver).writeAndShare();
        return Unit.INSTANCE;
    }
}
