/*
 * Shows a terms document in a full-height bottom sheet WebView and records whether it loaded in an
 * analytics cache. onCreateView builds the binding, then onViewCreated runs loadHtmlWebView and
 * setButtons. loadHtmlWebView shows the progress indicator, picks a direct or viewer URL, installs
 * a WebViewClient and queues the load. The client's callbacks share the state and isPageLoaded
 * fields, which decide whether setAppsFlyerEvent records a success or an error event. The toolbar
 * button sends an empty TERMS_ACTION fragment result and dismisses the sheet.
 */
package br.com.dorvolio.ib.commons.ui.terms_web_view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.form.hideKeyboard
import app.form.setFragmentWindowFlags
import app.network.Connectivity
import app.ssl.LoadState
import app.ssl.SslCancelOnClickDialogListener
import app.ssl.SslCancelOnDismissListener
import app.ui.binding.WebBinding
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import java.net.URLEncoder

internal class TermsWebViewFragmentBottomSheet : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so every other member that reads it must run after that.
     */
    private lateinit var binding: WebBinding

    /**
     * Read lazily from the arguments under DATA, so arguments must be set before first use. Every
     * use dereferences it with !!, so a missing model throws on first access.
     */
    private val data: TermsWebViewBottomSheetModel? by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getParcelable(DATA)
    }

	private val connectionChecker: Connectivity by inject()
    /**
     * Stays false until the first onPageFinished, which gates both the blank-title reload and the
     * one-time success event.
     */
    private var isPageLoaded = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // Expanded, not draggable and not cancelled by outside taps, so the sheet stays fully
            // open while the document is read.
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetDialog.behavior.isDraggable = false

            bottomSheetDialog.setCanceledOnTouchOutside(false)

            // Stretch the sheet to the full screen height
            bottomSheet?.let {
                val layoutParams = it.layoutParams
                // The sheet takes the full display height in pixels, for example 2400 on a
                // 1080x2400 screen.
                layoutParams?.height = resources.displayMetrics.heightPixels
                it.layoutParams = layoutParams
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadHtmlWebView()
        setButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the window flags even when hideLoad never ran, for example if no page ever became
        // visible.
        setFragmentWindowFlags(false)
    }

    override fun onResume() {
        super.onResume()
        // onReceivedError can hide the WebView when offline, and coming back to the screen shows
        // it again.
        binding.webViewLetter.visibility = VISIBLE
        hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the WebView's history and cache when the view is torn down.
        binding.webViewLetter.clearHistory()
        binding.webViewLetter.clearCache(true)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun loadHtmlWebView() {
        showLoad()
        binding.webViewLetter.settings.setSupportZoom(true)
        binding.webViewLetter.settings.javaScriptEnabled = true
        binding.webViewLetter.settings.builtInZoomControls = true

        val encodeUrl = try {
            URLEncoder.encode(data!!.termsUrl, "UTF-8")
        } catch (e: Exception) {
            data!!.termsUrl
        }

        // Documents that are not HTML are shown through the Google Docs viewer
        val url = if (encodeUrl.contains("html")) {
            // The unencoded address is loaded directly.
            data!!.termsUrl
        } else {
            "https://docs.google.com/gview?embedded=true&url=$encodeUrl"
        }

        binding.webViewLetter.webViewClient = object : WebViewClient() {

            override fun onPageCommitVisible(view: WebView, url: String?) {
                super.onPageCommitVisible(view, url)
                // Hides the progress indicator once the first content is drawn, before
                // onPageFinished.
                hideLoad()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                // A first page that finishes with a blank title is reloaded once. Later finishes
                // are not reloaded again.
                if (!isPageLoaded && view.title.isNullOrBlank()) {
                    view.reload()
                    Log.d("onPageFinished", "reload")
                }

                // This runs at most once per fragment, across reloads and link navigations. After
                // an earlier error nothing is recorded here, as onReceivedError already did so.
                if (!isPageLoaded) {
                    // state is still SUCCESS here only if onReceivedError has not run.
                    if (state == LoadState.SUCCESS) setAppsFlyerEvent(state, data!!.identifier)
                    isPageLoaded = true
                }
            }

            // Once set, ERROR is never reset, so no later finish records a success. A null
            // description sets ERROR but records no event.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                state = LoadState.ERROR

                val identifier = data!!.identifier

                if (description != null) {
                    setAppsFlyerEvent(state, identifier, description)
                }

                // When offline, the WebView is hidden and the connection error is handed to
                // ConnectionErrorHandler with the application context.
                if (!connectionChecker.isConnected) {
                    binding.webViewLetter.visibility = GONE
                    ConnectionErrorHandler.handle(AppContextHolder.appContext())
                }
            }


            // No decision is made here. The handler goes to the listener on the Voltar button and
            // to the listener for dismissal.
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("Essa p\u00e1gina n\u00e3o possui um certificado de seguran\u00e7a verificado.")
                builder.setPositiveButton("Voltar", SslCancelOnClickDialogListener(handler))
                builder.setOnDismissListener(SslCancelOnDismissListener(handler))
                builder.create().show()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                Log.d("main", "shoudlOverrideUrlLoading")
                // Every navigation is reloaded in this same WebView, with a null URL turned into
                // an empty string. Returning true keeps the WebView from also loading it itself.
                view.loadUrl(url ?: "")
                return true
            }
        }
        // Posting queues the load behind the current view setup on the UI thread.
        binding.webViewLetter.post { binding.webViewLetter.loadUrl(url) }
    }

    private fun setButtons() {
        binding.toolbar.setRightButtonClick {
            // Clears the window flags and sends an empty result under TERMS_ACTION to any
            // listening fragment before dismissing.
            setFragmentWindowFlags(false)
            setFragmentResult(TERMS_ACTION, bundleOf())
            dialog?.dismiss()
        }

        binding.toolbar.setTitle(data!!.title)
    }

    /**
     * Shared by onReceivedError, which only ever sets ERROR, and onPageFinished, which reads it.
     */
    private var state: LoadState = LoadState.SUCCESS

    /**
     * Maps five identifiers to analytics events and ignores every other identifier. message is
     * used only for ERROR and defaults to an empty string.
     */
    private fun setAppsFlyerEvent(
        state: LoadState,
        identifier: SettingsIdentifier,
        message: String = ""
    ) {
        when (state) {
            // SUCCESS
            LoadState.SUCCESS -> {
                when (identifier) {
                    SettingsIdentifier.TABLE_LIMITS_OTHERS -> {
                        setAppsFlyerSuccess(AnalyticsEvent.MY_ACCOUNT_LIMIT_OTHER_OPERATIONS)
                    }

                    SettingsIdentifier.TABLE_CONSUMPITION_TIMES -> {
                        setAppsFlyerSuccess(AnalyticsEvent.CONSUMER_ACCOUNT_SCHEDULE)
                    }

                    SettingsIdentifier.TERMS_PRIVACY -> {
                        setAppsFlyerSuccess(AnalyticsEvent.TERMS_OF_USE)
                    }

                    SettingsIdentifier.TERMS_PAYMENT_ACCOUNT -> {
                        setAppsFlyerSuccess(AnalyticsEvent.TERMS_OF_ADHESION)
                    }

                    SettingsIdentifier.TABLE_TARIFF -> {
                        setAppsFlyerSuccess(AnalyticsEvent.TABLE_RATES)
                    }

                    else -> {}
                }
            }
            // ERROR
            LoadState.ERROR -> {
                when (identifier) {

                    SettingsIdentifier.TABLE_LIMITS_OTHERS -> {
                        setAppsFlyerFailure(AnalyticsEvent.MY_ACCOUNT_LIMIT_OTHER_OPERATIONS, message)
                    }

                    SettingsIdentifier.TABLE_CONSUMPITION_TIMES -> {
                        setAppsFlyerFailure(AnalyticsEvent.CONSUMER_ACCOUNT_SCHEDULE, message)
                    }

                    SettingsIdentifier.TERMS_PRIVACY -> {
                        setAppsFlyerFailure(AnalyticsEvent.TERMS_OF_USE, message)
                    }

                    SettingsIdentifier.TERMS_PAYMENT_ACCOUNT -> {
                        setAppsFlyerFailure(AnalyticsEvent.TERMS_OF_ADHESION, message)
                    }

                    SettingsIdentifier.TABLE_TARIFF -> {
                        setAppsFlyerFailure(AnalyticsEvent.TABLE_RATES, message)
                    }

                    else -> {}
                }
            }
        }
    }



    /**
     * Nothing is recorded once the fragment is detached and context is null. Unlike success, no
     * sync is scheduled.
     */
    private fun setAppsFlyerFailure(event: AnalyticsEvent, message: String) =
        AppsFlyerCacheStore.apply {
            context?.let { context ->
                setStatusFailure(context, message, event)
                addDataIfPresent(context, event)
            }
        }

    /**
     * Records success and then schedules a sync, provided the fragment still has a context.
     */
    private fun setAppsFlyerSuccess(event: AnalyticsEvent) =
        AppsFlyerCacheStore.apply {
            context?.let { context ->
                setStatusSuccess(context, event)
                addDataIfPresent(context, event)
                scheduleSync(context)
            }
        }

    private fun showLoad() {
        // Flags are set while loading and cleared again by hideLoad, the close button and
        // onDestroy.
        setFragmentWindowFlags(true)
        binding.progress.visibility = VISIBLE
    }

    private fun hideLoad() {
        setFragmentWindowFlags(false)
        binding.progress.visibility = GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflates fragment_signup_terms and binds it, and its root is the ConstraintLayout
        // returned.
        binding = WebBinding.bind(inflater.inflate(R.layout.fragment_signup_terms, container, false))
        return binding.root
    }

    /**
     * DATA is the argument key for the model, and TERMS_ACTION is the fragment result key sent on
     * close.
     */
    companion object {
        @Suppress("ConstPropertyName") const val DATA = "DATA"
        @Suppress("ConstPropertyName") const val TERMS_ACTION = "TERMS_ACTION"
    }

}
