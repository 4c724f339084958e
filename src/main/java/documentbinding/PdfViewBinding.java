/*
 * View binding for a screen made of a floating action button, a PDF viewer, a progress bar and a
 * toolbar inside a ConstraintLayout root. The constructor only stores the given views, and getRoot
 * hands back the root.
 */
package documentbinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of the PDF screen.
 */
public final class PdfViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progressBar;


    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The NonNull annotations are hints only; nothing here checks the arguments.
     */
    public PdfViewBinding(@NonNull ConstraintLayout rootView,
          @NonNull FloatingActionButton fab,
          @NonNull PDFView pdfView,
          @NonNull ProgressBar progressBar,
          @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.fab = fab;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }
}
