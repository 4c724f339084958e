/*
 * Callback that receives a selected File, which is annotated as non-null.
 */
package pdf.viewer;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileSelectedListener {
    void onFileSelected(@NotNull File file);
}
