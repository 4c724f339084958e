/*
 * Shows a terms document in a WebView and records analytics for how the load ended. The arguments
 * pick the path: with isGetUrl the view model fetches the document URL first and render() loads it
 * on Success, otherwise the given URL loads at once. showLoad and hideLoad pair the progress bar
 * with setFragmentWindowFlags for the time a load runs. The WebViewClient callbacks share state,
 * isPageLoaded and isFailureReported, so that onPageFinished reports only on the first finish and
 * skips the report when onReceivedError already sent one. The toolbar's right button posts a
 * TERMS_ACTION result and closes the activity.
 */
package br.com.dorvolio.ib.settings.term

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.annotation.SuppressLint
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
import androidx.fragment.app.setFragmentResult
import br.com.dorvolio.ib.commons.R
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.ui.binding.WebBinding
import app.network.Connectivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.ResultState
import app.settings2.TermsRepository
import app.settings2.TermsState
import app.form.hideKeyboard
import app.form.setFragmentWindowFlags
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import java.net.URLEncoder

class SettingsTermsWebViewFragment : SingleStateFragment<TermsState>() {

    /**
     * Set in onCreateView; any use before that throws.
     */
    private lateinit var binding: WebBinding

    private val connectionChecker: Connectivity by inject()
    /**
     * Starts as SUCCESS and is switched to ERROR by onReceivedError; it is never reset, so one
     * error marks the rest of this fragment's life as failed.
     */
    private var state: ResultState = ResultState.SUCCESS
    private var identifier: SettingsIdentifier? = null
    override val viewModel: TermsRepository by viewModel()

    /**
     * Turns true on the first onPageFinished and then blocks both the reload retry and further
     * reports.
     */
    private var isPageLoaded = false
    /**
     * Set only when a failure was reported with a description.
     */
    private var isFailureReported = false
    private var isGetUrl = false
    /**
     * Replaced by the termsUrl argument, or later by the fetched response URL.
     */
    private var url: String = "https://google.com.br"
    private var title: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = WebBinding.bind(
            inflater.inflate(R.layout.
        fragment_signup_terms, container, false)
        )
        return binding.root
    }



    private fun showLoad() {
        setFragmentWindowFlags(true)
        binding.progress.visibility = View.VISIBLE
    }

    private fun hideLoad() {
        setFragmentWindowFlags(false)
        binding.progress.visibility = View.GONE
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            url = it.getString("termsUrl") ?: "https://google.com.br"
            title = it.getString("toolbarTitle")
            // The safe cast gives null for a missing or wrongly typed value; reports then fall
            // back to NONE, which maps to no event.
            identifier = it.getSerializable("identifier") as? SettingsIdentifier
            isGetUrl = it.getBoolean("isGetUrl")
        }
        binding.toolbar.setTitle(title.toString(), R.color.white)
        // On the fetch path the toolbar button is only wired after a successful response, in
        // renderSuccess.
        if (isGetUrl) {
            viewModel.getTerms(url)
        } else {
            loadHtmlWebView()
            setButtons()
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun loadHtmlWebView() {
        showLoad()
        binding.webViewLetter.settings.setSupportZoom(true)
        binding.webViewLetter.settings.javaScriptEnabled = true
        binding.webViewLetter.settings.builtInZoomControls = true

        var urlParams: String
        try {
            urlParams = URLEncoder.encode(url, "UTF-8")
        } catch (e: Exception) {
            urlParams = url
        }

        // Documents that are not HTML are shown through the Google Docs viewer
        val finalUrl = if (urlParams.contains("html")) url else "https://docs.google.com/gview?embedded=true&url=$urlParams"

        binding.webViewLetter.webViewClient = object : WebViewClient() {
            // Hides the progress bar as soon as content is drawn, which can come before
            // onPageFinished.
            override fun onPageCommitVisible(view: WebView, url: String?) {
                super.onPageCommitVisible(view, url)
                hideLoad()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                val title = view.title

                // A page without a title did not render, so try again
                if ((title == null || title.isBlank()) && !isPageLoaded) {
                    // Because isPageLoaded becomes true further down in this same call, the reload
                    // is tried at most once.
                    view.reload()
                    Log.d("onPageFinished", "reload")
                }

                // Reports whatever state was reached by the first finish. If onReceivedError
                // already reported a failure, nothing more is sent here.
                if (!isPageLoaded) {
                    if (!isFailureReported) setAppsFlyerEvent(state, identifier ?: SettingsIdentifier.NONE)
                    isPageLoaded = true
                }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                state = ResultState.ERROR
                (identifier ?: SettingsIdentifier.NONE).let {
                    // Without a description nothing is sent here and isFailureReported stays
                    // false, so the next onPageFinished sends ERROR with an empty message, since
                    // state is already ERROR.
                    if (description != null) {
                        setAppsFlyerEvent(state, it, description)
                        isFailureReported = true
                    }
                }

                // Offline errors hide the WebView and hand over to ConnectionErrorHandler with the
                // application context; onResume shows the WebView again.
                if (!connectionChecker.isConnected()) {

                    binding.webViewLetter.visibility = View.GONE
                    ConnectionErrorHandler.handle(AppContextHolder.get())

                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Both the button and dismissal cancel the handler, so the load never proceeds
                // past a certificate error.
                val message = "Essa página não possui um certificado de segurança verificado."
                AlertDialog.Builder(requireContext()).apply {
                    setMessage(message)
                    setPositiveButton("Voltar") { _, _ ->
                        handler?.cancel()
                    }
                    setOnDismissListener {
                        handler?.cancel()
                    }
                    create().show()
                }
            }

            // Every navigation stays inside this WebView; a null URL is loaded as an empty string.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                Log.d("main", "shoudlOverrideUrlLoading")
                view.loadUrl(url.orEmpty())
                return true
            }
        }

        binding.webViewLetter.post { binding.webViewLetter.loadUrl(finalUrl) }
    }


    /**
     * An Error with an empty message shows the service-unavailable screen, any other message shows
     * it in a dialog, and both close the activity.
     */
    override fun render(state: TermsState) {
        when (state) {
            is TermsState.Loading -> showLoad()
            is TermsState.Error -> {
                hideLoad()
                if(state.message.isEmpty()){
                    showServiceUnavailable { requireActivity().finish() }
                }else {
                    showErrorDialog(state.message, onClickButton = requireActivity()::finish)
                }
            }
            is TermsState.Success -> renderSuccess(state.response)
        }
    }

    private fun renderSuccess(response: TermsModelResponse) {
        // Overwrites the argument URL, which was only used as the request for the fetch.
        url = response.url
        loadHtmlWebView()
        setButtons()
    }

    private fun setButtons() {
        // Clears the window flags first, since finishing skips hideLoad, then sends an empty
        // result under TERMS_ACTION.
        binding.toolbar.setRightButtonClick {
            setFragmentWindowFlags(false)
            setFragmentResult(TERMS_ACTION, bundleOf())
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webViewLetter.visibility = View.VISIBLE
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the window flags even when the fragment goes away in the middle of a load.
        setFragmentWindowFlags(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops history and cached data when the view goes, so a reopened screen loads fresh.
        binding.webViewLetter.clearHistory()
        binding.webViewLetter.clearCache(true)
    }

    /**
     * Maps the five known identifiers to AnalyticsEvent values; any other identifier, NONE
     * included, and any state besides SUCCESS or ERROR send nothing. For example, (ERROR,
     * TERMS_PRIVACY, "timeout") becomes setAppsFlyerFailure(TERMS_OF_USE, "timeout"); s is used
     * only for failures.
     */
    private fun setAppsFlyerEvent(state: ResultState, identifier: SettingsIdentifier, s: String = "") {

        when (state) {
            ResultState.SUCCESS -> {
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
            ResultState.ERROR -> {
                when (identifier) {
                    SettingsIdentifier.TABLE_LIMITS_OTHERS -> {
                        setAppsFlyerFailure(AnalyticsEvent.MY_ACCOUNT_LIMIT_OTHER_OPERATIONS, s)
                    }
                    SettingsIdentifier.TABLE_CONSUMPITION_TIMES -> {
                        setAppsFlyerFailure(AnalyticsEvent.CONSUMER_ACCOUNT_SCHEDULE, s)
                    }
                    SettingsIdentifier.TERMS_PRIVACY -> {
                        setAppsFlyerFailure(AnalyticsEvent.TERMS_OF_USE, s)
                    }
                    SettingsIdentifier.TERMS_PAYMENT_ACCOUNT -> {
                        setAppsFlyerFailure(AnalyticsEvent.TERMS_OF_ADHESION, s)
                    }
                    SettingsIdentifier.TABLE_TARIFF -> {
                        setAppsFlyerFailure(AnalyticsEvent.TABLE_RATES, s)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Records nothing when the fragment is detached and context is null; unlike the success path,
     * it does not call scheduleSync.
     */
    private fun setAppsFlyerFailure(analyticsEvent: AnalyticsEvent, s: String) = AppsFlyerCacheStore.apply {

        context?.let { it ->
            setStatusFailure(it, s, analyticsEvent)
            addDataIfPresent(it, analyticsEvent)
        }
    }

    /**
     * Stores the success status and extra data, then calls scheduleSync, all only while a context
     * is attached.
     */
    private fun setAppsFlyerSuccess(analyticsEvent: AnalyticsEvent) = AppsFlyerCacheStore.apply {
        context?.let {
            setStatusSuccess(it, analyticsEvent)
            addDataIfPresent(it, analyticsEvent)
            scheduleSync(it)
        }
    }


    companion object {
        /**
         * Listeners on the other side of setFragmentResult must register under this same key to
         * get the result.
         */
        const val TERMS_ACTION = "TERMS_ACTION"
    }


}
