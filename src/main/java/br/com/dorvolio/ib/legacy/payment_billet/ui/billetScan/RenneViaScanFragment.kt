/*
 * Scans a payment slip barcode with the device camera and opens the payment details screen when a
 * scanned code is resolved. A barcode detector attached to a camera source hands each detected
 * string to billetScanProcessor, which dispatches a scan action to the reducer. The reducer's
 * states come back through render, which shows loading, shows an error dialog, or maps the result
 * and the stored account into a PaymentModelView for navigation. The camera starts when the
 * preview surface requests a redraw, stops when the surface is destroyed, and is released in
 * onDestroyView. AppsFlyerCacheStore records the bill payment read, its validation result and any
 * failure message.
 */
package br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.account2.AccountRepository
import app.analytics2.AnalyticsHelper
import app.form.navigateSafely
import app.form.setActivityWindowFlags
import app.form.setFragmentWindowFlags
import app.form.setOnClickAction
import app.form.showBilletErrorDialog
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import app.navigation.IAppNavigator
import app.payment.mapper.mapBilletToPaymentModel
import app.payment.mapper.mapInsuranceToPaymentModel
import app.scan.LongBarcodeProcessor
import session.SessionFlags
import app.state3.StateHolder
import app.storage2.SharedPrefsStore
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.models.PaymentModelView
import br.com.dorvolio.ib.commons.mvi.legacy.MVIFragment
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.BilletScanFragmentBinding
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.barcode.BarcodeDetector
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.billet.scan.ActionRenneViaScanToDetails
import payment.billet.scan.RenneViaScanReducer
import payment.billet.scan.RenneViaScanStates
import payment.billet.scan.RenneViaScanUiState

class RenneViaScanFragment : MVIFragment<RenneViaScanStates>(), AnalyticsHelper {

    /**
     * Set when an error is rendered and cleared only by the shown dialog's callback. While it is
     * true, billetScanProcessor ignores every detected code, so a barcode still in view cannot
     * dispatch again behind the open dialog.
     */
    private var isErrorEnabled = false

    private val viewModel: RenneViaScanReducer by viewModel()

    private val binding: BilletScanFragmentBinding by viewBinding(BilletScanFragmentBinding::bind)

    private val appNavigator: IAppNavigator by inject()

    private val pref: SharedPrefsStore<Boolean> by lazy { SharedPrefsStore(requireContext()) }

    /**
     * Kept so onDestroyView can release the camera; it is null before setupCameraHolder runs and
     * after release.
     */
    private var scanCameraSource: CameraSource? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.billet_scan_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("pagar_boleto_escanear_codigo")
        setupButtons()
        setupCameraHolder()
    }

    private fun setupButtons() {
        binding.buttonBilletEntry.setOnClickAction {
            setFragmentWindowFlags(false)
            findNavController().navigateSafely(
                ActionOnlyNavDirections(R.id.action_renneViaScanFragment_to_renneViaEntryFragment)
            )
        }

        binding.imageViewBackBillet.setOnClickAction {
            setFragmentWindowFlags(false)

            // The flag is consumed before going home, so a later back press finishes the activity
            // instead of navigating home again.
            if (SessionFlags.pendingNavigation) {
                SessionFlags.pendingNavigation = false
                appNavigator.navigateHome(requireContext(), navigateToLoading = false)
            } else {
                requireActivity().finish()
            }

        }
    }

    private fun setupCameraHolder() {
        val barcodeDetector = BarcodeDetector.Builder(requireContext()).build()
        val cameraSource = CameraSource.Builder(
            requireContext(),
            barcodeDetector,
        ).setAutoFocusEnabled(true)
            .setRequestedPreviewSize(1600, 1024)
            .build()

        scanCameraSource = cameraSource
        // The camera is not started here: the callback starts it only when the surface asks for a
        // redraw.
        binding.cameraPreview.holder.addCallback(createSurfaceHolderCallback(cameraSource))

        // LongBarcodeProcessor receives billetScanProcessor as its callback, which is the only
        // path from a detection to the reducer.
        barcodeDetector.setProcessor(LongBarcodeProcessor(::billetScanProcessor))
    }

    private fun createSurfaceHolderCallback(cameraSource: CameraSource) =
        object : SurfaceHolder.Callback2 {
            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) = Unit

            override fun surfaceCreated(holder: SurfaceHolder) = Unit

            override fun surfaceRedrawNeeded(holder: SurfaceHolder) =
                startCamera(cameraSource)

            // Only stops the source, leaving it reusable if the surface is created again; the
            // release happens in onDestroyView.
            override fun surfaceDestroyed(holder: SurfaceHolder) = cameraSource.stop()
        }

    @SuppressLint("MissingPermission")
    fun startCamera(cameraSource: CameraSource) {
        try {
            // Any failure to start, including the missing permission whose lint check is
            // suppressed above, closes the whole activity rather than showing an error.
            cameraSource.start(binding.cameraPreview.holder)
        } catch (e: Exception) {
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        setFragmentWindowFlags(false)
    }

    override fun onDestroyView() {
        // Releasing the camera source also releases its barcode detector.
        scanCameraSource?.release()
        // Clearing the field makes a repeated call a no-op and drops the released source.
        scanCameraSource = null
        super.onDestroyView()
    }

    override fun render(state: RenneViaScanStates) {
        when (state.stateType) {
            is RenneViaScanUiState.SuccessState -> renderSuccessState(state)
            is RenneViaScanUiState.LoadingState -> renderLoadState()
            is RenneViaScanUiState.ErrorState ->
                renderErrorState(
                    title = state.title,
                    message = state.message,
                )
            is RenneViaScanUiState.SuccessInsuranceState -> renderSuccessInsuranceState(state)
            // A state with no type renders nothing.
            null -> Unit
        }
    }

    override fun getUiStateMachine(): StateHolder<RenneViaScanStates> {
        return viewModel
    }

    private fun renderSuccessInsuranceState(states: RenneViaScanStates) {
        val ctx = requireActivity().application
        // Reuses the shared repository, or creates one from the application context and stores it.
        // Without account info the method returns before closeLoading, so the loading indicator
        // stays visible.
        val repository = AccountRepository.instance
            ?: AccountRepository(ctx).also { AccountRepository.instance = it }
        val account = repository.accountInfo ?: return
        closeLoading()
        // A success state without an insurance payload falls back to the generic
        // service-unavailable dialog.
        states.successInsurance?.let { goToNextStep(it.mapInsuranceToPaymentModel(account)) }
            ?: showDefaultServiceUnavailable()
    }

    private fun renderSuccessState(states: RenneViaScanStates) {
        val ctx = requireActivity().application
        val repository = AccountRepository.instance
            ?: AccountRepository(ctx).also { AccountRepository.instance = it }
        // Same repository lookup and early return as the insurance path.
        val account = repository.accountInfo ?: return
        closeLoading()
        states.success?.let { goToNextStep(it.mapBilletToPaymentModel(account)) }
            ?: showDefaultServiceUnavailable()
    }

    private fun renderLoadState() = showLoading()

    private fun renderErrorState(title: String?, message: String) {
        isErrorEnabled = true
        closeLoading()
        // An empty message shows the generic dialog. A non-empty message with a null or empty
        // title, e.g. (null, "X"), shows "X" under the attention string. Otherwise both title and
        // message go to the slip error dialog. Each dialog's callback re-enables scanning.
        when {
            message.isEmpty() -> showServiceUnavailable { isErrorEnabled = false }
            title.isNullOrEmpty() -> showErrorDialog(message, getString(R.string.text_attention)) { isErrorEnabled = false }
            else -> showBilletErrorDialog(title, message) { isErrorEnabled = false }
        }
        // The failure is recorded for every error, including those with an empty message.
        failureStatusAppsFlyer(message)
    }

    private fun showLoading() {
        // Sets the activity window flags during loading; closeLoading sets them back to false.
        requireActivity().setActivityWindowFlags(true)
        binding.progress.root.visibility = View.VISIBLE
    }

    private fun closeLoading() {
        requireActivity().setActivityWindowFlags(false)
        binding.progress.root.visibility = View.GONE
    }

    private fun billetScanProcessor(code: String) {
        // A code shorter than 44 characters is dropped, e.g. 43 characters are rejected and 47
        // accepted. The length check also guarantees first() below has a character to read.
        if (code.length >= 44 && !isErrorEnabled) {
            AppsFlyerCacheStore.apply {
                putValue(requireContext(), AnalyticsEvent.BILL_PAYMENTS, "Leitura do código de barra", code)
                addDataIfPresent(requireContext(), AnalyticsEvent.BILL_PAYMENTS)
            }

            viewModel.dispatch(
                if (code.first().toString() == "8") {
                    BilletScanAction.RenneViaInsuranceScanAction(code)
                } else {
                    BilletScanAction.RenneViaScanAction(code)
                },
            )
        }
    }

    private fun goToNextStep(paymentModelView: PaymentModelView) {
        // Navigation happens first; afterwards the validation is recorded as true and the stored
        // status is cleared.
        findNavController().navigateSafely(ActionRenneViaScanToDetails(paymentModelView))
        AppsFlyerCacheStore.apply {
            putValue(requireContext(), AnalyticsEvent.BILL_PAYMENTS, "Validação do código de barra", true)
            clearStatus(requireContext(), AnalyticsEvent.BILL_PAYMENTS)
        }
    }

    private fun failureStatusAppsFlyer(message: String) {
        AppsFlyerCacheStore.apply {
            // Records the validation as false and stores the error message as the failure status.
            putValue(requireContext(), AnalyticsEvent.BILL_PAYMENTS, "Validação do código de barra", false)
            setStatusFailure(requireContext(), message, AnalyticsEvent.BILL_PAYMENTS)
        }
    }
}
