/*
 * Shows a loan simulation received through navigation arguments: the financed amount goes in a
 * header label and the other terms go in a list of label/value rows. Pressing Continue hands the
 * request's cellphone and document to an OTP-send collector run by the view model. The view model
 * then pushes states into render. Loading toggles the button spinner and window flags, errors open
 * a dialog, and the navigate state opens the OTP screen with the same request.
 */
package br.com.dorvolio.ib.signup.epv.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.form.formatAmount
import app.form.navigateSafely
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.viewBinding
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentEpvDetailsBinding
import epv.signup.ui.ActionEpvDetailsFragmentToEpvOtpFragment
import epv.signup.ui.EpvDetailsAdapter
import epv.signup.ui.EpvDetailsFragmentArgs
import epv.signup.ui.EpvDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date

class EpvDetailsFragment : SingleStateFragment<EpvDetailsState>() {

    private val binding by viewBinding(FragmentEpvDetailsBinding::bind)
    override val viewModel by viewModel<EpvDetailsViewModel>()
    private val args by navArgs<EpvDetailsFragmentArgs>()
    /**
     * Both getters read the navigation arguments on every access rather than caching them.
     */
    private val request
        get() = args.request
    private val simulationResponse
        get() = args.simulationResponse

    /**
     * Formats as two-digit day, two-digit month and four-digit year using the default locale.
     */
    private fun Date.formatted(): String = SimpleDateFormat("dd/MM/yyyy").format(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_epv_details, container, false)
    }

    override fun configureBindings() {
        // An empty simulation id triggers back navigation, but the rest of the method still runs
        // and binds the screen.
        if(request.simulationUuid.isEmpty()){
            requireActivity().onBackPressed()
        }
        binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
        // The financed amount goes in the header label and is not repeated in the list below.
        binding.lblInstallmentValue.text = simulationResponse.valorFinanciado.formatAmount()
        val dataProxVencimento = simulationResponse.dataBase.formatted()
        // An installment count of 12 is shown as "12x".
        val quantidadeParcelas = "${simulationResponse.quantidadeParcelas}x"
        val valorParcela = simulationResponse.valorParcela.formatAmount()
        val iof = simulationResponse.valorIOF.formatAmount()
        val taxaClam = simulationResponse.taxaCLAM.formatAmount()
        val taxaClaa = simulationResponse.taxaCLAA.formatAmount()
        val taxaCetam = simulationResponse.taxaCETAM.formatAmount()
        val taxaCetaa = simulationResponse.taxaCETAA.formatAmount()
        val dataPrimeiroVencimento = simulationResponse.dataPrimeiroVencimento.formatted()
        val dataUltimoVencimento = simulationResponse.dataUltimoVencimento.formatted()
        // List order is display order; each pair becomes one row of label and formatted value.
        val data = listOf(
            "Data base:" to dataProxVencimento,
            "Quantidade de parcelas:" to quantidadeParcelas,
            "Valor da parcela:" to valorParcela,
            "IOF:" to iof,
            "Taxa de juros  a.m:" to taxaClam,
            "Taxa de juros  a.a:" to taxaClaa,
            "Taxa CET a.m:" to taxaCetam,
            "Taxa CET a.a:" to taxaCetaa,
            "Data da 1ª parcela:" to dataPrimeiroVencimento,
            "Data última parcela:" to dataUltimoVencimento
        )
        binding.recyclerView.adapter = EpvDetailsAdapter(data)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.btnContinue.setButtonClick {
            val document = request.document
            val cellphone = request.cellphone
            // The cellphone and document come from the navigation request; the outcome arrives
            // later through render.
            viewModel.launch(OtpSendCollector(viewModel, cellphone, document))
        }

    }

    private fun gotoValidateOtp(): NavDirections {
        val request = request
        val navController = findNavController()
        // The whole original request is forwarded so the OTP screen gets the same signup data.
        val action = ActionEpvDetailsFragmentToEpvOtpFragment(request)
        navController.navigateSafely(action)
        return action
    }


    override fun render(state: EpvDetailsState) {

        when (state) {
            is EpvDetailsState.LoadingState -> renderButtonLoading(state.loading)
            is EpvDetailsState.ErrorState -> {
                // An empty message falls back to the generic service-unavailable dialog.
                if (state.message.isEmpty()) showDefaultServiceUnavailable()
                else showErrorDialog(state.message)
            }
            is EpvDetailsState.NavigateToOtpState -> gotoValidateOtp()
        }

    }

    private fun renderButtonLoading(loading: Boolean) {
        // Window flags follow the loading flag together with the button's spinner state.
        setFragmentWindowFlags(loading)
        val button = binding.btnContinue
        if (loading) button.setLoadingState()
        else button.clearLoading()
    }
}
