/*
 * Shows a terms or tariff document in a WebView and records whether it loaded in the AppsFlyer
 * cache, keyed by the SettingsIdentifier in the navigation arguments. onViewCreated sets up the
 * WebView client and queues the load. The client callbacks drive the progress overlay, a single
 * reload when the title is blank, and one analytics report guarded by isPageLoaded and
 * isFailureReported. The toolbar's right button posts TERMS_ACTION and goes back.
 */
package br.com.dorvolio.ib.commons.ui.terms_web_view

import android.app.AlertDialog
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.barcode.ConnectionErrorHandler
import app.form.hideKeyboard
import app.form.setFragmentWindowFlags
import app.network.Connectivity
import app.ssl.LoadState
import app.ssl.TermsWebViewFragmentArgs
import app.ui.binding.WebBinding
import appcontext.AppContextHolder
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import org.koin.android.ext.android.inject
import java.net.URLEncoder

class TermsWebViewFragment : Fragment() {

    private lateinit var binding: WebBinding
    /**
     * Set on the first onPageFinished, after which neither the blank-title reload nor the
     * analytics report runs again.
     */
    private var isPageLoaded = false
    /**
     * Set only when onReceivedError reports a failure that has a description, so onPageFinished
     * does not send a second event.
     */
    private var isFailureReported = false
    private val connectionChecker: Connectivity by inject()
    private val args: TermsWebViewFragmentArgs by navArgs()
    /**
     * Outcome passed to setAppsFlyerEvent. It starts as SUCCESS, and once onReceivedError sets
     * ERROR nothing resets it.
     */
    private var state = LoadState.SUCCESS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = WebBinding.bind(
            inflater.inflate(R.layout.fragment_signup_terms, container, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The extra view shows only when the navigation arguments mark a signup flow.
        binding.view.visibility = if (args.isSignup) View.VISIBLE else View.GONE
        with(binding) {
            loadHtmlWebView()
            setButtons()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webViewLetter.visibility = View.VISIBLE
        hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears back history and the cache, including disk files because of the true argument,
        // when the view is torn down.
        binding.webViewLetter.clearHistory()
        binding.webViewLetter.clearCache(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the same call hideLoad makes, so flags set by showLoad are cleared even if the
        // page never became visible.
        setFragmentWindowFlags(false)
    }

    private fun showLoad() {
        // showLoad and hideLoad pair the window flags with the progress bar, and hideLoad runs
        // from onPageCommitVisible.
        setFragmentWindowFlags(true)
        binding.progress.visibility = View.VISIBLE
    }

    private fun hideLoad() {
        setFragmentWindowFlags(false)
        binding.progress.visibility = View.GONE
    }

    private fun setButtons() {
        // Posts an empty bundle under TERMS_ACTION for any listener registered on that key, then
        // goes back.
        binding.toolbar.setRightButtonClick {
            setFragmentWindowFlags(false)
            setFragmentResult(TERMS_ACTION, bundleOf())
            requireActivity().onBackPressed()
        }

        binding.toolbar.setTitle(args.toolbarTitle, R.color.white)
    }


    private fun loadHtmlWebView() {
        showLoad()
        binding.webViewLetter.settings.setSupportZoom(true)
        binding.webViewLetter.settings.javaScriptEnabled = true
        binding.webViewLetter.settings.builtInZoomControls = true
        // The encoded form is used only for the html check and the viewer query parameter. If
        // encoding throws, the raw URL is used for both.
        val encodedURL = try {
            URLEncoder.encode(args.termsUrl, "UTF-8")
        } catch (e: Exception) {
            args.termsUrl
        }
        // HTML pages load directly; other documents open through the Google Docs viewer
        val translatedUrl = if(encodedURL.contains("html")){
            args.termsUrl
        }else {
            "https://docs.google.com/gview?embedded=true&url=$encodedURL"
        }
        binding.webViewLetter.webViewClient = object : WebViewClient() {
            // Keeps every link inside this WebView by loading it here and returning true. A null
            // URL loads an empty string.
            override fun shouldOverrideUrlLoading( view: WebView, url: String?): Boolean {
                Log.d("main", "shoudlOverrideUrlLoading")
                view.loadUrl(url ?: "")
                return true
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The handler is never told to proceed. Both the button and dismissing the dialog
                // cancel the load, so a page with a certificate error is not shown.
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage("Essa p\u00e1gina n\u00e3o possui um certificado de seguran\u00e7a verificado.")
                builder.setPositiveButton("Voltar") { dialog, whichButton ->
                    handler?.cancel()
                }
                builder.setOnDismissListener {
                    handler?.cancel()
                }
                val dialog = builder.create()
                dialog.show()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // A blank title is treated as a failed render, and this reload happens only on the
                // first finish without a title.
                if (view.title.isNullOrBlank() && !isPageLoaded) {
                    view.reload()
                    Log.d("onPageFinished", "reload")
                }

                // Reports at most once per fragment. If onReceivedError already reported a
                // failure, nothing more is sent here.
                if (!isPageLoaded) {
                    if (!isFailureReported) setAppsFlyerEvent(state, args.identifier)
                    isPageLoaded = true
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Example: with a null description nothing is reported here and isFailureReported
                // stays false, so the later onPageFinished sends the ERROR event with an empty
                // message.
                state = LoadState.ERROR
                description?.let {
                    setAppsFlyerEvent(state, args.identifier, it)
                    isFailureReported = true
                }
                // The WebView is hidden only when the device is offline; other errors leave it
                // visible.
                if (!connectionChecker.isConnected()) {
                    binding.webViewLetter.visibility = View.GONE
                    ConnectionErrorHandler.showNoConnection(AppContextHolder.getContext())
                }
            }

            override fun onPageCommitVisible(view: WebView, url: String?) {
                super.onPageCommitVisible(view, url)
                // The first visible frame hides the progress bar and clears the window flags that
                // showLoad set.
                hideLoad()
            }
        }
        // Posting defers the load to a later main-thread pass, after this setup has returned.
        binding.webViewLetter.post {
           binding.webViewLetter.loadUrl(translatedUrl)
        }
    }

    private fun setAppsFlyerEvent(
        loadState: LoadState,
        identifier: SettingsIdentifier,
        message: String = ""
    ) {

        // Maps the five listed identifiers to their analytics events. Any other identifier,
        // including NONE, sends nothing in either state.
        when (loadState) {
            LoadState.SUCCESS -> {
                when (identifier) {
                    SettingsIdentifier.TABLE_LIMITS_OTHERS -> setAppsFlyerSuccess(AnalyticsEvent.MY_ACCOUNT_LIMIT_OTHER_OPERATIONS)
                    SettingsIdentifier.TABLE_CONSUMPITION_TIMES -> setAppsFlyerSuccess(AnalyticsEvent.CONSUMER_ACCOUNT_SCHEDULE)
                    SettingsIdentifier.TERMS_PRIVACY -> setAppsFlyerSuccess(AnalyticsEvent.TERMS_OF_USE)
                    SettingsIdentifier.TERMS_PAYMENT_ACCOUNT -> setAppsFlyerSuccess(AnalyticsEvent.TERMS_OF_ADHESION)
                    SettingsIdentifier.TABLE_TARIFF -> setAppsFlyerSuccess(AnalyticsEvent.TABLE_RATES)
                    else -> {}
                }
            }
            LoadState.ERROR -> {
                when (identifier) {
                    SettingsIdentifier.TABLE_LIMITS_OTHERS -> setAppsFlyerFailure(
                        AnalyticsEvent.MY_ACCOUNT_LIMIT_OTHER_OPERATIONS,
                        message
                    )
                    SettingsIdentifier.TABLE_CONSUMPITION_TIMES -> setAppsFlyerFailure(
                        AnalyticsEvent.CONSUMER_ACCOUNT_SCHEDULE,
                        message
                    )
                    SettingsIdentifier.TERMS_PRIVACY -> setAppsFlyerFailure(
                        AnalyticsEvent.TERMS_OF_USE,
                        message
                    )
                    SettingsIdentifier.TERMS_PAYMENT_ACCOUNT -> setAppsFlyerFailure(
                        AnalyticsEvent.TERMS_OF_ADHESION,
                        message
                    )
                    SettingsIdentifier.TABLE_TARIFF -> setAppsFlyerFailure(
                        AnalyticsEvent.TABLE_RATES,
                        message
                    )
                    else -> {}
                }
            }

        }
    }

    /**
     * Records the failure message for the event and adds its data, but unlike the success path it
     * does not call scheduleSync. Nothing happens when context is null, such as after detach.
     */
    private fun setAppsFlyerFailure(
        event: AnalyticsEvent,
        message: String
    ) = AppsFlyerCacheStore.also { appsFlyerCache ->
        context?.let { context ->
            appsFlyerCache.setStatusFailure(context, message, event)
            appsFlyerCache.addDataIfPresent(context, event)
        }
    }

    /**
     * Success sets the status, adds the event data and then calls scheduleSync, all skipped when
     * context is null.
     */
    private fun setAppsFlyerSuccess(event: AnalyticsEvent) =
        AppsFlyerCacheStore.also { appsFlyerCache ->
            context?.let { context ->
                appsFlyerCache.setStatusSuccess(context, event)
                appsFlyerCache.addDataIfPresent(context, event)
                appsFlyerCache.scheduleSync(context)
            }
        }

    companion object{
        /**
         * Result key that the toolbar button posts with an empty bundle.
         */
        const val TERMS_ACTION = "TERMS_ACTION"
    }

}
