/*
 * Shows the suitability success screen. When its button is clicked, it schedules a one-time
 * AppsFlyerWorkManager job and navigates to the investments home. onCreateView inflates the layout
 * by hand, checks that each required view exists, and builds the binding from the root
 * ConstraintLayout and the ButtonProgress. onViewCreated reads that binding, so it relies on
 * onCreateView having returned normally.
 */
package br.com.dorvolio.ib.investments.suitability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.dorvolio.ib.commons.appsflyer.AppsFlyerWorkManager
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.ButtonProgressBinding

class SuitabilitySuccessFragment : Fragment() {

    /**
     * Assigned only in onCreateView, once all four views are found. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonProgressBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_suitability_success, container, false)

        // Every view of the layout is required; the first missing one is reported by its id
        var id = R.id.appCompatImageView
        // id is updated before each lookup, so after a failed check it still holds the id of the
        // missing view, which the exception message uses.
        if (ViewBindings.findChildViewById<AppCompatImageView>(root, id) != null) {
            id = R.id.button
            val button = ViewBindings.findChildViewById<ButtonProgress>(root, id)
            if (button != null) {
                id = R.id.imageView
                if (ViewBindings.findChildViewById<AppCompatImageView>(root, id) != null) {
                    id = R.id.textViewSuccessTitle
                    if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
                        // The cast requires the layout root to be a ConstraintLayout; any other
                        // root throws ClassCastException here.
                        val layout = root as ConstraintLayout
                        binding = ButtonProgressBinding(layout, button)

                        return layout
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonProgress.setButtonClick {
            val context = requireContext()
            WorkManager.getInstance(context)
                .enqueue(OneTimeWorkRequest.Builder(AppsFlyerWorkManager::class.java).build())
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_suitabilitySuccessFragment_to_investmentsHomeFragment))
        }
    }
}
