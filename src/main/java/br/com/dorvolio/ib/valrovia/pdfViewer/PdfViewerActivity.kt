/*
 * Shows a PDF that the launcher places as Base64 in the shared pendingPdfBase64 field, and lets
 * the user save and share it. onCreate builds the view binding by hand, derives the file name from
 * the intent extras, wires the share button and toolbar, and decodes the data into the PDF view.
 * If there is no data, the screen backs out. saveAndShareFile writes the same bytes to the app's
 * external Downloads folder and sends them through a FileProvider URI. The field is cleared only
 * when the activity really finishes.
 */
package br.com.dorvolio.ib.valrovia.pdfViewer

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBindings
import contract.AppDelegate
import app.session.SessionActivity
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.valrovia.R
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.bindings2.PdfViewerBinding
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.getKoin
import app.pdf.viewer.PdfPermissionCheckAction
import app.pdf.viewer.PdfViewerBackPressAction
import app.pdf.viewer.PdfViewerBackPressFunction
import app.form.setOnClickAction
import app.form.showErrorMessage
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class PdfViewerActivity : SessionActivity() {
    private lateinit var binding: PdfViewerBinding
    /**
     * Resolved from Koin only on first use, which happens when a saved file is shared.
     */
    private val applicationInfoLazy: Lazy<AppDelegate> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AppDelegate>() }
    /**
     * Always ends in ".pdf" once onCreate has run, and becomes the saved file's name.
     */
    private lateinit var fileName: String

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity is started.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) {
            saveAndShareFile()  // Permissions granted, proceed with file saving and sharing
        } else {
            saveAndShareFile()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_pdf_viewer, null, false)
        // Every child view of the layout is required
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
            ?: throw missingView(R.id.fab)
        val pdfView = ViewBindings.findChildViewById<PDFView>(view, R.id.pdfView)
            ?: throw missingView(R.id.pdfView)
        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        // Assumes that the layout root is a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = PdfViewerBinding(root, fab, pdfView, toolbar)
        setContentView(root)
        // The launch intent supplies both the name and the title, and it is kept across
        // recreation.
        val extras = intent.extras
        // With no name in the extras, a random UUID is used as the name, for example "3f2a…"
        // becomes "3f2a….pdf".
        fileName = extras?.getString("pdf_viewer_file_name") ?: UUID.randomUUID().toString()

        // The check is case-sensitive: "report" becomes "report.pdf", and "report.PDF" becomes
        // "report.PDF.pdf".
        if (fileName.endsWith(".pdf").not()) {
            fileName = "$fileName.pdf"
        }

        // Set up FAB for sharing the PDF
        binding.fab.setOnClickAction(PdfPermissionCheckAction(this))

        // Set up toolbar with title and back button
        binding.toolbar.setTitle(extras?.getString("pdf_viewer_title") ?: "")
        binding.toolbar.setBackButtonClick { PdfViewerBackPressFunction(this).invoke() }

        // Load PDF from Base64 string if available
        binding.pdfView.apply {
            val base64Data = pendingPdfBase64
            if (base64Data.isNullOrBlank()) {
                // Null or blank data closes the viewer instead of loading an empty document.
                onBackPressed()
            } else {
                val pdfBytes = Base64.decode(base64Data, Base64.DEFAULT)
                useBestQuality(true)
                fromBytes(pdfBytes).enableAnnotationRendering(true).load()
            }
        }
    }

    fun saveAndShareFile() {
        // Decode the Base64 pending data into a byte array
        val base64Data = pendingPdfBase64 ?: ""
        val pdfBytes = Base64.decode(base64Data, Base64.DEFAULT)

        val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Stays null unless the write completes, and that decides below between sharing and the
        // error message.
        var file: File? = null

        try {
            // Save the file to the external files directory
            val fileToSave = File(dir, fileName)
            // use closes the stream even when write throws.
            FileOutputStream(fileToSave).use {
                it.write(pdfBytes)
            }
            file = fileToSave
        } catch (e: Exception) {
            Log.e("PdfViewerActivity", "Failed to save file: ${e.message}")
        }

        // Share the file if saved successfully
        if (file != null) {
            // The authority is the applicationId plus ".fileprovider". It must match a provider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            val authority = applicationInfoLazy.value.applicationId()
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                this@PdfViewerActivity.packageName
                val uri = FileProvider.getUriForFile(this@PdfViewerActivity, "$authority.fileprovider", file)
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            startActivity(shareIntent)
        } else {
            // After the message, the back press action leaves the viewer.
            showErrorMessage(
                message = getString(R.string.pdf_error_message),
                onFinish = { PdfViewerBackPressAction(this).invoke() }
            )
        }
    }


    /**
     * isFinishing is false during a configuration change, so the data survives rotation and the
     * recreated onCreate can load it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared field when the viewer finishes keeps a stale document from reaching
        // the next viewer.
        if (isFinishing) pendingPdfBase64 = null
    }

    companion object {
        /**
         * A static field that outlives the activity instance, and it must be set before the viewer
         * is started.
         */
        var pendingPdfBase64: String? = null

    }
}
