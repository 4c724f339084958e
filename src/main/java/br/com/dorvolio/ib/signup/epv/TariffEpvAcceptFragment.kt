/*
 * Shows a terms-acceptance screen with a checkbox, a progress button and a toolbar, and logs a
 * view event. onCreateView inflates the layout, checks that each required child view exists and
 * builds CheckBoxToolbarBinding. onViewCreated then wires the listeners, so binding must already
 * be set when setButtons runs. Checking the box copies its state into isConfirmTerms, and the
 * observer on isEnabledButton enables or disables the button to match. The logEvent overloads pass
 * straight through to AnalyticsHelper.
 */
package br.com.dorvolio.ib.signup.epv

import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.signup.R
import viewbinding.CheckBoxToolbarBinding

class TariffEpvAcceptFragment : Fragment() {

    /**
     * Starts false, so the button is disabled until the box is checked.
     */
    private val isConfirmTerms: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Same object as isConfirmTerms, exposed read-only so that only onAcceptClick writes the
     * value.
     */
    private val isEnabledButton: LiveData<Boolean> = isConfirmTerms
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CheckBoxToolbarBinding

    private fun setButtons() {
        // The handler runs after the box has toggled, so it reads the new checked state.
        binding.checkBox.setOnClickListener { onAcceptClick(this, binding, it) }

        // Tied to the view's lifecycle, so the observer is removed with the view. LiveData
        // delivers the current value once the view starts, which is false on first show.
        isEnabledButton.observe(viewLifecycleOwner) {
            binding.progressButton.setButtonEnabled(it)
        }

        binding.progressButton.setButtonClick {

        }
        binding.toolbar.setBackButtonClick {
            // The back arrow defers to the activity's own back handling.
            requireActivity().onBackPressed()
        }
    }

    fun logEvent(activity: Activity, eventName: String) {
        AnalyticsHelper.logEvent(activity, eventName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_tariff_accept, container, false)
        // Bind the required views; the last id tried names the missing view on failure
        var viewId = R.id.button_next_screen
        val progressButton = ViewBindings.findChildViewById<ButtonProgress>(view, viewId)
        if (progressButton != null) {
            viewId = R.id.checkBoxTerms
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, viewId)
            if (checkBox != null) {
                viewId = R.id.constraint_layout
                // These views are only checked for presence; the binding keeps just the button,
                // checkbox and toolbar.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, viewId) != null) {
                    viewId = R.id.subtitle
                    if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
                        viewId = R.id.title
                        if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
                            viewId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, viewId)
                            if (toolbar != null) {
                                viewId = R.id.txtTerms
                                if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
                                    // A root of any other type throws ClassCastException here.
                                    val root = view as ConstraintLayout
                                    binding = CheckBoxToolbarBinding(root, progressButton, checkBox, toolbar)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id of the first failed lookup. For example, if the subtitle is
        // missing, the loop stops at R.id.subtitle and the message names that view.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolves to the Fragment overload and fires each time a view is created, including when
        // the view is recreated.
        logEvent(this, "servico_view")
        setButtons()
    }

    fun logEvent(fragment: Fragment, eventName: String) {
        AnalyticsHelper.logEvent(fragment, eventName)
    }

    fun logEvent(fragment: Fragment, eventName: String, params: Bundle) {
        AnalyticsHelper.logEvent(fragment, eventName, params)
    }

    fun logEvent(fragment: Fragment, eventName: String, params: Map<String, String>) {
        AnalyticsHelper.logEvent(fragment, eventName, params)
    }

    fun logEvent(viewHolder: RecyclerView.ViewHolder, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(viewHolder, eventName, context)
    }

    fun logEvent(viewModel: ViewModel, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(viewModel, eventName, context)
    }

    fun logEventCard(fragment: Fragment, eventName: String, cardInfo: String) {
        AnalyticsHelper.logEventCard(fragment, eventName, cardInfo)
    }

    /**
     * Holds the checkbox click handler that setButtons registers.
     */
    companion object {
        /** The terms box's click (also app.home.cards.SwitchClickListener2's last case). */
        @JvmStatic
        fun onAcceptClick(fragment: TariffEpvAcceptFragment, binding: CheckBoxToolbarBinding, view: View) {
            // Unchecking writes false, and the observer then disables the button.
            fragment.isConfirmTerms.value = binding.checkBox.isChecked
        }
    }
}
