/*
 * Shows a responsibility term built from a remote config template, filled with the cached
 * profile's name, its formatted CPF and the address from the navigation arguments. The view is
 * bound by hand in onCreateView and filled in onViewCreated. When a registration update is
 * required, agree and disagree buttons store a boolean under TERMS_ACCEPT and go back; otherwise
 * the term is shown read-only.
 */
package br.com.dorvolio.ib.profile.updateAddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.profile.ProfileViewModel
import br.com.dorvolio.ib.profile.R
import app.form.setOnClickAction
import app.form.setSavedBoolean
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import profile.address.ResponsibilityTermFragmentArgs
import ui.binding.DialogButtonsBinding

class ResponsibilityTermFragment : Fragment() {

    private val viewModel: ProfileViewModel by sharedViewModel()
    private val args: ResponsibilityTermFragmentArgs by navArgs()

    private var _binding: DialogButtonsBinding? = null
    private val binding get() = _binding!!

    /**
     * Rebuilt on every read. Literal backslash-n pairs in the template become line breaks, and a
     * missing profile name or CPF becomes an empty string. The address placeholder is matched
     * together with its trailing period, so "em {endereço}." with address "Rua A, 10" becomes "em
     * Rua A, 10", while a placeholder without the period is left as is.
     */
    private val termText: String
        get() = RemoteConfigManager.getStringProperty("term_responsibility")
            .replace("\\n", System.lineSeparator())
            .replace("{nome}", viewModel.cachedProfile?.name ?: "")
            .replace(
                "{CPF}",
                viewModel.formatCpfCnpj(viewModel.cachedProfile?.cpfCnpj) ?: ""
            )
            .replace(
                "{endereço}.",
                args.address
            )

    private fun setListener() {
        binding.apply {
            messageText.text = termText
            toolbar.setBackButtonClick(requireActivity()::onBackPressed)
            if (args.requiredRegistrationUpdate) {
                primaryButton.visibility = View.VISIBLE
                secondaryButton.visibility = View.VISIBLE
                secondaryButton.setOnClickAction {
                    // The answer is stored before going back, so it is already in place before
                    // this screen is left.
                    setSavedBoolean(false, TERMS_ACCEPT)
                    requireActivity().onBackPressed()
                }
                primaryButton.setOnClickAction {
                    setSavedBoolean(true, TERMS_ACCEPT)
                    requireActivity().onBackPressed()
                }
            } else {
                primaryButton.visibility = View.GONE
                secondaryButton.visibility = View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // here, and the inflater passed in is not used.
        val view = layoutInflater.inflate(R.layout.fragment_responsibility_term, null, false)

        val buttonAgree = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.buttonAgree)
        val buttonNotAgree = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.buttonNotAgree)
        val messageText = ViewBindings.findChildViewById<TextView>(view, R.id.termText)
        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, R.id.toolbar)

        // Only the first missing view is reported, checked in this order. Once none is missing,
        // the non-null assertions below cannot fail, though the cast still requires the root to be
        // a ConstraintLayout.
        val missingId = when {
            buttonAgree == null -> R.id.buttonAgree
            buttonNotAgree == null -> R.id.buttonNotAgree
            messageText == null -> R.id.termText
            toolbar == null -> R.id.toolbar
            else -> null
        }

        if (missingId != null) throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")

        _binding = DialogButtonsBinding((view as ConstraintLayout), buttonAgree!!, buttonNotAgree!!, messageText!!, toolbar!!)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
    }

    companion object {
        const val TERMS_ACCEPT = "termsAccept"
    }
}
