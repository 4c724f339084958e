/*
 * Decides what a tap does in the PDF viewer. It builds three candidate actions bound to the
 * activity and checks every permission in PdfPermissions.permissions. It then invokes exactly one
 * action: writing and sharing the file, showing a settings dialog, or requesting the permissions.
 */
package app.pdf.viewer

import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import br.com.dorvolio.ib.valrovia.pdfViewer.PdfViewerActivity

class PdfPermissionCheckAction(val activity: PdfViewerActivity) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        with(activity) {
            val downloadFileFunction = WriteAndShareFunction(this)
            val permissionAction = RequestPermissionsAction(this)
            val settingsAction = ShowSettingsDialogFunction(this)
            // All granted: download; otherwise settings when a rationale applies, else request again
            (
                if (PdfPermissions.permissions.map { ContextCompat.checkSelfPermission(this, it) }
                        .all { it == PackageManager.PERMISSION_GRANTED }) downloadFileFunction else if (PdfPermissions.permissions.any {
                        // The rationale check runs only when some permission is missing. If any
                        // single permission needs a rationale, the settings dialog wins over a
                        // fresh request.
                        this.shouldShowRequestPermissionRationale(
                            it
                        )
                    }) settingsAction else permissionAction
            ).invoke()
        }
    }
}
