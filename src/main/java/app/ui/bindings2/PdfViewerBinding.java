/*
 * View binding for a screen with a PDF view, a floating action button and a toolbar under a
 * constraint layout root.
 */
package app.ui.bindings2;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;


public final class PdfViewerBinding implements ViewBinding {

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each argument is stored as given, with no check; the view references are final, so a binding
     * stays tied to the views it was built with.
     */
    public PdfViewerBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab, @NonNull PDFView pdfView, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.fab = fab;
        this.pdfView = pdfView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
