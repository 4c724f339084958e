/*
 * Shows the service-pack success screen: onCreateView inflates the layout, verifies its required
 * views and builds a ButtonToolbarBinding, then onViewCreated wires the toolbar back button and
 * the action button to the activity's back handling. setListener reads the binding, so it must run
 * after onCreateView.
 */
package br.com.dorvolio.ib.settings.service_packs.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.settings.R

import settingsbinding.ButtonToolbarBinding

import androidx.viewbinding.ViewBindings

class ServicePackSuccessFragment : Fragment() {

    /**
     * Assigned only when every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonToolbarBinding

    private fun setListener() {
        with(binding) {
            val activity = requireActivity()
            toolbar.setBackButtonClick(activity::onBackPressed)
            // Same effect as the toolbar back button.
            actionButton.setOnClickListener{requireActivity().onBackPressed()}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(
            br.com.dorvolio.ib.settings.R.layout.fragment_service_pack_success,
            null,
            false
        )
        // Every required view must be present; the id of the first missing one is reported.
        var missingId = R.id.button_back
        // Each check sets missingId before looking, so on failure it still holds the id that was
        // not found; for example, if the image is absent, the exception names image_view_success.
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, missingId)
        if (button != null) {
            missingId = R.id.image_view_success
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                missingId = R.id.text_view_sucess
                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, missingId)
                    if (toolbar != null) {
                        // The image and text views are only checked, not kept; the cast requires
                        // the layout root to be a ConstraintLayout.
                        binding = ButtonToolbarBinding(view as ConstraintLayout, button, toolbar)
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
    }


    }
