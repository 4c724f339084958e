/*
 * Holds the external storage read and write permissions that the PDF viewer requests together.
 */
package app.pdf.viewer;

import org.jetbrains.annotations.NotNull;

public final class PdfPermissions {
    @NotNull
    public static final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
