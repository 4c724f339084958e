/*
 * Shows a terms-of-responsibility screen that names the user and their CPF, shows their address,
 * and records agreement before moving on to password creation. The render method turns each
 * TermsState into a UI step. When the terms arrive, it asks the view model for the name using the
 * sanitized document number held by the activity-scoped UserValidationViewModel. The name result
 * fills the text, and a successful post navigates to the next screen. The two loading states
 * either hide the content or put the agree button into loading mode with window flags set. The
 * error and success paths clear those flags again.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.terms_responsability

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.TermsResponsabilityBinding
import app.form.formatCpf
import app.form.sanitize
import app.form.setFragmentWindowFlags
import app.form.showDefaultServiceUnavailable
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import terms.TermsViewModel
import user.validation.UserValidationViewModel

class TermsResponsibilityFragment :
    SingleStateFragment<TermsState>() {

    private val binding by viewBinding(TermsResponsabilityBinding::bind)

    /**
     * Navigation arguments supply the CPF shown in the declaration and the address fields shown
     * below it.
     */
    private val args: TermsResponsibilityFragmentArgs by navArgs()

    override val viewModel: TermsViewModel by viewModel()
    /**
     * Scoped to the activity, so the document number set on an earlier screen of the same activity
     * is read here.
     */
    private val sharedViewModel: UserValidationViewModel by activityViewModel()

    /**
     * Undoes renderLoading by showing the content and toolbar again and hiding the progress
     * indicator.
     */
    private fun hideProgress() {
        binding.constraint.visibility = View.VISIBLE
        binding.cardToolbar.visibility = View.VISIBLE
        binding.progress.hide()
    }

    private fun renderError() {
        // Clears the flags set by renderLoadingButton so the window returns to normal before the
        // dialog shows.
        setFragmentWindowFlags(false)
        showServiceUnavailable(requireActivity()::onBackPressed)
    }

    private fun renderErrorPostTerms(message: String) {
        setFragmentWindowFlags(false)
        // An empty message falls back to the generic unavailable dialog instead of an empty error
        // dialog.
        if (message.isEmpty()) {
            showDefaultServiceUnavailable()
        } else {
            showErrorDialog(message)
        }
    }

    private fun renderLoading() {
        binding.constraint.visibility = View.GONE
        binding.cardToolbar.visibility = View.GONE
        binding.progress.show()
    }

    private fun renderLoadingButton() {
        setFragmentWindowFlags(true)
        binding.btnAgree.setLoadingState()
    }

    private fun renderSuccessPostTerms() {

        setFragmentWindowFlags(false)
        // Navigation happens before the button's loading state is cleared.
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_termsResponsibilityFragment_to_createPasswordFragment))
        binding.btnAgree.clearLoading()
    }

    private fun setAction() {
        binding.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }
        binding.btnAgree.setButtonClick {
            // Posts agreement with the sanitized document number, and the result comes back
            // through render.
            viewModel.postTerms(sharedViewModel.documentNumber.sanitize())
        }
        // Declining leaves the screen in the same way as the toolbar back button.
        binding.btnNotAgree.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setView(name: String) {
        hideProgress()
        // The template receives the name first and the formatted CPF second.
        val stringInformationWithFirstNameAuthentication =
            getString(R.string.text_declaration_terms, name, args.cpf.formatCpf())
        val title = binding.tvName
        // Highlights the name, which starts after a 4-character prefix
        val end = name.length + 4
        val spannable = SpannableString(stringInformationWithFirstNameAuthentication)
        // With the name "Ana", end is 7, so both spans cover indices 4 to 6. If end ran past the
        // string length, setSpan would throw.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_blue_02)),
            4,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            4,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        title.text = spannable
        binding.tvAddress.text =
            "${args.address.nome}, nº ${args.address.numero}, CEP ${args.address.cep}, ${args.address.bairro}, ${args.address.cidade}, ${args.address.cidade} (${args.address.uf})"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.terms_responsability, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the listeners are set here, and the screen content is filled later by render
        // states.
        setAction()
    }


    override fun render(state: TermsState) {
        // SuccessGetTerms changes no views itself and only starts the name request. The view is
        // built when SuccessGetName arrives.
        when (state) {
            is TermsState.Loading -> renderLoading()
            is TermsState.LoadingButton -> renderLoadingButton()
            is TermsState.SuccessGetTerms -> viewModel.getName(
                sharedViewModel.documentNumber.sanitize()
            )
            is TermsState.SuccessPostTerms -> renderSuccessPostTerms()
            is TermsState.Error -> renderError()
            is TermsState.ErrorPostTerms -> renderErrorPostTerms(state.message)
            is TermsState.SuccessGetName -> setView(state.name)
        }
    }

}
