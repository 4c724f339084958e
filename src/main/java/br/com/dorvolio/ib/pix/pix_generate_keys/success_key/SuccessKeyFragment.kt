/*
 * Shows the confirmation screen reached after a Pix key request, filling a shared success layout
 * from the navigation arguments. onCreateView resolves the layout's views into a
 * TitleButtonsBinding, which onViewCreated then uses to set the texts and wire the button and back
 * action, so the binding must exist before any of those run. Both the button and the back action
 * finish the hosting activity. Each time the view is created, the screen also resets the
 * key_pix_flag preference and logs one success event tagged with the key type.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.success_key

import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.TitleButtonsBinding
import br.com.dorvolio.ib.pix.R
import app.form.registerBackAction
import androidx.lifecycle.ViewModel
import app.prefs.PreferencesManager
import success.key.SuccessKeyFragmentArgs
import br.com.dorvolio.ib.commons.R as CommonsR

class SuccessKeyFragment : Fragment() {
    /**
     * Supplies isNew, which picks the texts, and keyType, which picks the analytics tag.
     */
    private val args by navArgs<SuccessKeyFragmentArgs>()

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TitleButtonsBinding


    private fun logAnalytics(keyType: String) {
        // Maps the argument's key type to a tag for the same event; for example, "DOCUMENT" logs
        // keyType "cpf". Any other value matches no branch and logs nothing.
        when (keyType) {
            "EMAIL" -> logEvent(this, "pix_adicionar_chaves_sucesso", bundleOf("keyType" to "email"))
            "PHONE" -> logEvent(this, "pix_adicionar_chaves_sucesso", bundleOf("keyType" to "celular"))
            "RANDOM_KEY" -> logEvent(
                this,
                "pix_adicionar_chaves_sucesso",
                bundleOf("keyType" to "aleatoria")
            )

            "DOCUMENT" -> logEvent(this, "pix_adicionar_chaves_sucesso", bundleOf("keyType" to "cpf"))
        }
    }

    private fun setButton() {
        binding.button.setOnClickListener { onBackButtonClick(this, it) }
        // System back is handled the same way as the button: it closes the whole activity instead
        // of returning to a previous screen.
        registerBackAction {
            requireActivity().finish()
        }
    }

    private fun setViews() {
        // A new key gets the resource-based success texts. Otherwise the subtitle is a fixed
        // two-line literal and the title is cleared. The button text is the same in both cases.
        if (args.isNew) {
            binding.subtitleText.setText(R.string.label_success)
            binding.titleText.setText(R.string.text_success_key_create)
            binding.button.setText(R.string.billet_success_button_back)
        } else {
            binding.subtitleText.text = "Pedido enviado com\nsucesso"
            binding.titleText.text = ""
            binding.button.setText(R.string.billet_success_button_back)
        }
    }

    fun logEvent(activity: Activity, event: String) {
        AnalyticsHelper.logEvent(activity, event)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(CommonsR.layout.fragment_maxima_success, container, false)
        // Every view of the shared success layout is required; a missing one aborts with its resource name
        var id = CommonsR.id.ImageView_backgrownd
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
            id = CommonsR.id.button_access
            val button = ViewBindings.findChildViewById<AppCompatButton>(view, id)
            if (button != null) {
                id = CommonsR.id.imageview_logo_maxima
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = CommonsR.id.text_after_approval
                    val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (titleText != null) {
                        id = CommonsR.id.text_documents_receive
                        val subtitleText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (subtitleText != null) {
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root would throw ClassCastException here.
                            val root = view as ConstraintLayout
                            binding = TitleButtonsBinding(root, button, titleText, subtitleText)
                            return root
                        }
                    }
                }
            }
        }
        // id still holds the last ID looked up, so the message names the first view that was not
        // found, for example button_access when the button is missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setViews()
        setButton()
        // Written as false every time this view is created, including after recreation.
        PreferencesManager.put("key_pix_flag", false)
        logAnalytics(args.keyType)
    }

    fun logEvent(fragment: Fragment, event: String) {
        AnalyticsHelper.logEvent(fragment, event)
    }

    /**
     * This is the overload logAnalytics uses; the bundle is passed to AnalyticsHelper unchanged.
     */
    fun logEvent(fragment: Fragment, event: String, bundle: Bundle) {
        AnalyticsHelper.logEvent(fragment, event, bundle)
    }

    fun logEvent(fragment: Fragment, event: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, event, params)
    }

    fun logEvent(holder: RecyclerView.ViewHolder, event: String, context: Context) {
        AnalyticsHelper.logEvent(holder, event, context)
    }

    fun logEvent(source: ViewModel, event: String, context: Context) {
        AnalyticsHelper.logEvent(source, event, context)
    }

    fun logEventCard(fragment: Fragment, event: String, card: String) {
        AnalyticsHelper.logEventCard(fragment, event, card)
    }

    companion object {
        /** The back button's click (also app.clicks.DispatchingClickListener's case 5). */
        @JvmStatic
        fun onBackButtonClick(fragment: SuccessKeyFragment, view: View) {
            fragment.requireActivity().finish()
        }
    }
}
