/*
 * Shows the confirmation screen after a phone recharge. Fetch launches a save coroutine in the
 * view model with the navigation arguments. When the view model reports Loaded, its phone,
 * operator, date and value are copied into the layout. The binding is assigned in onCreateView, so
 * configureBindings and render must run only after inflation. Both the on-screen back button and
 * the system back action close the activity and open home. When the view is created, a success
 * event is logged, and an analytics cache entry is marked successful and scheduled to sync.
 */
package br.com.dorvolio.ib.recharge.successRecharge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.analytics2.AnalyticsHelper
import app.form.registerBackAction
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.recharge.databinding.FragmentSuccessRechargeBinding
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import rechargesuccess.RechargeSaveCoroutine
import rechargesuccess.SuccessRechargeFragmentArgs
import rechargesuccess.RechargeSuccessState
import rechargesuccess.RechargeSuccessViewModel

class SuccessRechargeFragment :
    SingleStateFragment<RechargeSuccessState>(), AnalyticsHelper {

    private lateinit var binding: FragmentSuccessRechargeBinding

    override val viewModel: RechargeSuccessViewModel by viewModel()

    override fun configureBindings() {
        setupButtons()
    }

    override fun fetch() {
        viewModel.launch { RechargeSaveCoroutine(viewModel, args).save() }
    }

    /**
     * States other than Loaded leave the views as they are.
     */
    override fun render(state: RechargeSuccessState) {
        when (state) {
            is RechargeSuccessState.Loaded -> {
                setupViews()
            }
            else -> {}
        }
    }

    private fun setupViews() {
        binding.run {
            phoneTextView.text = viewModel.phone
            operatorTextView.text = viewModel.request.cedente
            dateTextView.text = viewModel.date
            valueTextView.text = viewModel.value
        }
    }

    private fun setupButtons() {
        binding.run {
            backButton.setButtonClick { goToHome() }
        }
        registerBackAction { goToHome() }
    }

    private fun goToHome() {
        // finish() only asks for the activity to close, so requireContext() on the next line still
        // returns a context.
        requireActivity().finish()
        appNavigator.openHome(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentSuccessRechargeBinding.inflate(inflater, container, false).apply {
        // This is the lateinit binding, and reading it before this assignment throws.
        binding = this
    }.root

    private val args by navArgs<SuccessRechargeFragmentArgs>()
    private val appNavigator: IAppNavigator by inject()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registra evento de sucesso
        logEvent("recarga_celular_sucesso")
        // The status is stored first, then the sync is scheduled, so the scheduled sync runs after
        // the success status is stored.
        AppsFlyerCacheStore.apply {
            setStatusSuccess(requireContext(), AnalyticsEvent.RECHARGES)
            scheduleSync(requireContext())
        }
    }
}
