/*
 * Error callback with separate hooks for attaching the view, loading the file and the PDF
 * renderer, the last limited to IOException.
 */
package pdf.viewer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface PdfErrorListener {
    void onAttachViewError(@NotNull Exception exception);

    void onFileLoadError(@NotNull Exception exception);

    void onPdfRendererError(@NotNull IOException iOException);
}
