/*
 * Shows a yearly income report that arrives as Base64 text in a PDF viewer, and lets the user
 * share it as a file. fetch asks the view model to load the report for the year in the navigation
 * arguments. render sends each IncomeState to the error, not-found or success handler. On success
 * the Base64 is decoded into the viewer, and the raw text and a ".pdf"-suffixed name are kept in
 * lateinit fields. The share button goes through a storage-permission check before writeAndShare
 * reads those fields, so sharing must not happen before a Success state.
 */
package br.com.dorvolio.ib.home.pdfView

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import contract.AppDelegate
import app.form.setOnClickAction
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.permissions.StoragePermissions
import br.com.evravik.bmcommons.extensions.showModalError
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.models.ReportIncomeResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.home.R
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import documentbinding.PdfViewBinding
import income.IncomePdfFragmentArgs
import income.IncomePdfViewModel
import java.io.File
import java.io.FileOutputStream
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IncomePdfFragment : SingleStateFragment<IncomeState>() {

    /**
     * Raw Base64 text of the last successful report, which writeAndShare decodes again. It is
     * assigned even when that text was blank and the viewer step navigated back.
     */
    private lateinit var file: String

    /**
     * Name used both for the saved file and for the share subject. It always ends in ".pdf" once
     * setFileName has run.
     */
    private lateinit var fileName: String

    private val args by navArgs<IncomePdfFragmentArgs>()

    private val appDelegate by inject<AppDelegate>()

    override val viewModel: IncomePdfViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up by hand in nesting order. id is updated before each lookup, so the
        // exception below names the first view that is missing.
        val view = layoutInflater.inflate(R.layout.fragment_income_pdf, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.fab
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, id)
        if (fab != null) {
            id = R.id.pdf
            val pdfView = ViewBindings.findChildViewById<PDFView>(view, id)
            if (pdfView != null) {
                id = R.id.progres
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                if (progressBar != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id)
                    if (toolbar != null) {
                        binding = PdfViewBinding(view as ConstraintLayout, fab, pdfView, progressBar, toolbar)
                        return binding.root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Assigned only in onCreateView, and every other method dereferences it, so none of them may
     * run before the view is created.
     */
    private lateinit var binding: PdfViewBinding

    override fun configureBindings() {
        super.configureBindings()
        setupView()
    }

    override fun fetch() {
        super.fetch()
        // args.year selects which report is loaded; the result comes back through render.
        viewModel.launch { loadIncomeReport(viewModel, args.year) }
    }

    override fun render(state: IncomeState) {
        when (state) {
            is IncomeState.Error -> renderError(state.message)
            is IncomeState.Success -> renderSuccess((state.incomeResponse))
            IncomeState.NotFound -> renderErrorDefault()
        }
    }

    /**
     * Records the failure for analytics before touching the UI. An empty message shows the generic
     * service-unavailable screen, and any other message is shown as a dialog. Both paths go back
     * when dismissed.
     */
    private fun renderError(message: String) {
        AppsFlyerCacheStore.apply {
            setStatusFailure(requireContext(), message, AnalyticsEvent.REPORT_INCOME)
            scheduleSync(requireContext())
        }
        binding.progressBar.isInvisible = true
        if (message.isEmpty()) {
            showServiceUnavailable(requireActivity()::onBackPressed)
        } else {
            showErrorDialog(message, onClickButton = { requireActivity().onBackPressed() })
        }
    }

    private fun renderErrorDefault() {
        // Unlike the other error paths, the button finishes the whole activity instead of going
        // back one step.
        showModalError(
            icon = br.com.dorvolio.ib.home.R.drawable.ic_package_alert,
            title = getString(R.string.not_find_income),
            description = getString(R.string.not_find_income_description),
            onButtonClickAction = { requireActivity().finish() }
        )
    }

    /**
     * Logs the chosen year and a success status, then reveals the share button, which is made
     * visible only here.
     */
    private fun renderSuccess(response: ReportIncomeResponse) {
        AppsFlyerCacheStore.apply {
            putValue(
                requireContext(),
                AnalyticsEvent.REPORT_INCOME,
                "seleção do periodo",
                args.year,
            )
            setStatusSuccess(requireContext(), AnalyticsEvent.REPORT_INCOME)
            scheduleSync(requireContext())
        }
        binding.progressBar.isInvisible = true
        binding.fab.isVisible = true
        setFileName(response.name)
        setBase64PdfView(response.file)
        file = response.file
    }

    /**
     * Blank or null text leaves the screen instead of loading an empty document. Otherwise the
     * decoded bytes are rendered with annotations.
     */
    private fun setBase64PdfView(file: String?) {
        if (file.isNullOrBlank()) {
            requireActivity().onBackPressed()
        } else {
            val bytePDF = Base64.decode(file, Base64.DEFAULT)
            binding.pdfView.run {
                useBestQuality(true)
                fromBytes(bytePDF)
                    .enableAnnotationRendering(true)
                    .load()
            }
        }
    }

    /**
     * The suffix check is case-sensitive. For example, "informe" becomes "informe.pdf" and "a.pdf"
     * stays unchanged, but "a.PDF" becomes "a.PDF.pdf".
     */
    private fun setFileName(name: String) {
        fileName = name
        if(fileName.endsWith(".pdf")){
            return
        }
        fileName += ".pdf"
    }
    private fun setupView() {
        binding.fab.setOnClickAction { tryToSharePdf() }

        binding.toolbar.run {
            setTitle(
                String.format(getString(R.string.income_title), args.year))
            setRightButtonClick(requireActivity()::onBackPressed)
        }
    }

    private fun showPdfError(): Dialog {
        return showErrorDialog(
            getString(R.string.pdf_error_message),
            onClickButton = requireActivity()::onBackPressed
        )
    }

    /**
     * The cases are checked in order: if every permission is granted, the file is shared.
     * Otherwise, if any permission needs a rationale, the settings dialog is shown. Failing both,
     * the system request is launched.
     */
    private fun tryToSharePdf() {
        val activity = requireActivity()
        val requiredPermissions = StoragePermissions.permissions
        val isPermissionsGranted =
            requiredPermissions.all { permission -> ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED }
        val shouldShowRationale =
            requiredPermissions.any { permission -> activity.shouldShowRequestPermissionRationale(permission) }

        when {
            isPermissionsGranted -> {
                writeAndShare()
            }
            shouldShowRationale -> {
                tryToShowSettings()
            }
           else-> {
                permissionLauncher.launch(requiredPermissions)
            }
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the activity-result API requires. An empty result map counts as all granted. A partial
     * denial where some permission still allows a rationale does nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted: Map<String, Boolean> ->
            if (isGranted.values.all { it })
                writeAndShare()
            else if (isGranted.keys.none { requireActivity().shouldShowRequestPermissionRationale(it) })
                tryToShowSettings()
        }

    /**
     * Offers to open this app's system details page, where permissions can be granted manually.
     * The package URI built from the activity's package name targets that page.
     */
    private fun tryToShowSettings() {
        requireActivity().run {
            AlertDialog.Builder(this).apply {
                setMessage(br.com.dorvolio.ib.commons.R.string.pdf_permission_denied_dialog_message)
                setPositiveButton(
                    br.com.dorvolio.ib.commons.R.string.pdf_permission_denied_dialog_positive_button_text,
                ) { _, _ ->
                    val activity = requireActivity()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

                    intent.data = Uri.fromParts("package", activity.packageName, null)

                    activity.startActivity(intent)
                }
                setNegativeButton(br.com.dorvolio.ib.commons.R.string.pdf_permission_denied_dialog_negative_button_text) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create().show()
        }
    }

    /**
     * Decodes the stored Base64 again and writes it into the app-specific Downloads folder on
     * external storage. A file with the same name is overwritten. Any exception while writing is
     * logged and turns into null, which shows the PDF error dialog.
     */
    internal fun writeAndShare() {
        val context: Context = requireContext()
        val content = file
        val name = fileName
        val bytePDF = Base64.decode(content, Base64.DEFAULT)

        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = try {
            File(storageDir, name).apply {
                FileOutputStream(this).use { stream ->
                    stream.write(bytePDF)
                }
            }
        } catch (ex: Exception) {
            Log.e("PdfViewActivity", "Failed to save file: ${ex.message}")
            null
        }

        when (file) {
            null -> {
                showPdfError()
            }
            else -> {
                val activity = requireActivity()
                // getUriForFile needs a FileProvider declared with this exact authority whose
                // configured paths cover the Downloads folder. Otherwise it throws instead of
                // returning a URI.
                val authority = "${appDelegate.getApplicationId()}.fileprovider"
                val subject = fileName

                val intent = Intent(Intent.ACTION_SEND).apply {
                    val uri = FileProvider.getUriForFile(activity, authority, file)

                    type = "application/pdf"
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // Lets the chosen receiving app read the content URI without having storage
                    // permission itself.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // A chooser is always shown, with an empty title, rather than sending straight to
                // a default app.
                startActivity(
                    Intent.createChooser(
                        intent,
                        ""
                    )
                )
            }
        }
    }
}
