/*
 * Edits the user's profile address in one of two modes chosen by the requiredRegistrationUpdate
 * navigation argument. In registration-update mode, the confirm button hands the typed address
 * back to the previous screen and closes this one. In profile-update mode, a transaction-token
 * screen runs first; on success the activity launches token validation, and only a RESULT_OK from
 * that leads to the view model submitting the address. The form is pre-filled from the profile
 * cached in the activity-scoped ProfileViewModel. fetch loads the terms, and the term links become
 * clickable only after onTermsSuccess.
 */
package br.com.dorvolio.ib.profile.updateAddress

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics2.AnalyticsHelper
import app.form.formatAccountNumber
import app.form.getBiometricCpfCnpj
import app.form.getSavedBoolean
import app.form.hideKeyboard
import app.form.navigateSafely
import app.form.sanitize
import app.form.setOnClickAction
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.models.ProfileAddress
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.ui.editAdress.AbstractEditAddressFragment
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.ProfileActivity
import br.com.dorvolio.ib.profile.ProfileViewModel
import br.com.dorvolio.ib.profile.R
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.address.ActionUpdateAddressToEditInfoSuccess
import profile.address.ActionUpdateAddressToResponsibilityTerm
import profile.address.EditAddressViewModel
import profile.address.UpdateAddressFragmentArgs
import profile.address.loadTerms
import profile.address.submitAddressLambda
import transactiontoken.TransactionTokenContract
import transactiontoken.applySlideUpTransition

class UpdateAddressFragment : AbstractEditAddressFragment(), AnalyticsHelper {

    override val viewModel: EditAddressViewModel by viewModel()

    private val profileViewModel: ProfileViewModel by activityViewModel()

    private val args: UpdateAddressFragmentArgs by navArgs()

    private val appNavigator: IAppNavigator by inject()

    /**
     * Proceeds only for a non-null, successful result. startValidationUpdateAddress is declared
     * below this line, but it is only read inside this callback, after construction has finished,
     * so it is already set.
     */
    private val startForResult = registerForActivityResult(
        TransactionTokenContract(appNavigator)
    ) { result ->
        if (result != null && result.isSuccess) {
            hideKeyboard()
            (requireActivity() as ProfileActivity).apply {
                launchTokenValidation(startValidationUpdateAddress)
            }
        }
    }

    /**
     * Second step of the update chain. The address is read from the inputs when the result
     * arrives, so it matches what is on screen at that moment.
     */
    private val startValidationUpdateAddress =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.launch { viewModel.submitAddressLambda(getAddress()) }
            }
        }


    /**
     * Null fields become empty strings so that no input is left holding stale text. refreshForm
     * runs last so the form state reflects the pre-filled values rather than an empty form.
     */
    private fun bindAddress(address: ProfileAddress) {
        binding.content.apply {
            streetInput.setText(address.logradouro ?: "")
            numberInput.setText(address.numero ?: "")
            neighborhoodInput.setText(address.bairro ?: "")
            cityInput.setText(address.cidade ?: "")
            stateInput.setText(address.uf ?: "")
            cepInput.setText(
                address.cep?.formatAccountNumber().orEmpty()
            )
            complementInput.setText(address.complemento ?: "")
        }

        refreshForm()
    }

    /**
     * Snapshot of the current inputs. Only the CEP is passed through sanitize. The type follows
     * the sanitized biometric CPF/CNPJ: a length of exactly 11 gives residencial, and any other
     * length, such as 14, gives matriz.
     */
    private fun getAddress() = ProfileAddress(
        logradouro = binding.content.streetInput.text.toString(),
        numero = binding.content.numberInput.text.toString(),
        complemento = binding.content.complementInput.text.toString(),
        bairro = binding.content.neighborhoodInput.text.toString(),
        cidade = binding.content.cityInput.text.toString(),
        uf = binding.content.stateInput.text.toString(),
        cep = binding.content.cepInput.text.toString().sanitize(),
        type = getString(
            if (getBiometricCpfCnpj().sanitize().length == 11) R.string.residencial else R.string.matriz
        ),
        cityCode = cityCode
    )

    override fun configureBindings() {
        if (args.requiredRegistrationUpdate) {
            binding.apply {
                checkBox.isVisible = false
                subtitleText.isVisible = false
                primaryButton.isVisible = false
                titleText.isVisible = true
                secondaryButton.isVisible = true
                actionButton.isVisible = true
                toolbar.setTitle(getString(R.string.registration_update))
            }
            // Restores a previously saved terms acceptance, because the checkbox is hidden in this
            // mode. If nothing was saved, termChecked keeps its current value.
            getSavedBoolean("termsAccept")?.let {
                viewModel.apply {
                    termChecked = it
                    // Writes the current value back after termChecked changes so the form state is
                    // re-evaluated with the new flag.
                    addressData.value = addressData.value
                }
            }
        } else {
            binding.apply {
                checkBox.isVisible = true
                subtitleText.isVisible = true
                group.isVisible = true
                primaryButton.isVisible = true
                titleText.isVisible = false
                secondaryButton.isVisible = false
                actionButton.isVisible = false
                toolbar.setTitle(getString(R.string.profile_update))
            }
            // The same re-evaluation as above, triggered each time the user toggles the visible
            // checkbox.
            binding.checkBox.setOnCheckedChangeListener { button, checked ->
                viewModel.apply {
                    termChecked = checked
                    addressData.value = addressData.value
                }
            }
        }
        // Runs before super.configureBindings. If there is no cached profile or address, the
        // inputs stay empty.
        profileViewModel.cachedProfile?.address?.let(::bindAddress)
        super.configureBindings()
    }

    private fun gotoTerm() {
        // Passes the address text only when the current form data is valid. Otherwise the term
        // screen receives an empty string.
        val address = if (viewModel.addressData.value?.isValid() == true) {
            getAddress().toString()
        } else {
            ""
        }
        profile.address.ActionUpdateAddressToResponsibilityTerm(address, args.requiredRegistrationUpdate)
            .let {
                findNavController().navigateSafely(it)
        }
        logEvent(this, "perfil_editar_endereco_termos")
    }

    override fun fetch() {
        super.fetch()
        // Turned off again in onTermsSuccess. No handler for a failed terms load appears in this
        // class.
        binding.progress.isVisible = true
        viewModel.launch { viewModel.loadTerms() }
    }

    override fun onTermsSuccess(term: TermsModelResponse) {
        super.onTermsSuccess(term)
        binding.progress.isVisible = false
        // The term links get click handlers only here, so they do nothing until the terms have
        // loaded.
        binding.actionButton.setOnClickAction {
            gotoTerm()
        }
        binding.subtitleText.setOnClickAction {
            gotoTerm()
        }
    }

    override fun onUpdateSuccess() {
        // Passes false to the success screen, unlike the requiredRegistrationUpdate flag that
        // gotoTerm forwards.
        profile.address.ActionUpdateAddressToEditInfoSuccess(false)
            .let {
                findNavController().navigateSafely(it)
        }
    }

    override fun onClickButton() {
        if (args.requiredRegistrationUpdate) {
            val context = requireContext()
            // Records that the address section was completed for the registration-update analytics
            // event.
            AppsFlyerCacheStore.putValue(
                context,
                AnalyticsEvent.REGISTRATION_UPDATE,
                "Endereço", true
            )

            val address = getAddress()

            val action = EditAction.ADDRESS

            // Hands the edited address back to the previous screen
            findNavController().previousBackStackEntry?.savedStateHandle?.set("endereco", address)

            // Runs after the saved state is set, so the previous entry already holds the address
            // when it becomes visible again.
            requireActivity().onBackPressed()
        } else {
            // Profile-update mode starts the token chain rather than submitting directly.
            startForResult.applySlideUpTransition(requireActivity())
        }
    }

}
