/*
 * Shows the welcome screen after signup. The view is bound through a binder that checks the
 * layout, the progress button navigates to the debit card home screen, and a success analytics
 * event with the client type is logged each time the view is created. The logEvent overloads only
 * forward to AnalyticsHelper, and the private binder object checks the layout's children before it
 * builds the binding.
 */
package br.com.dorvolio.ib.signup.products.welcome_maxima

import app.analytics2.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.signup.R
import app.form.viewBinding
import androidx.lifecycle.ViewModel
import viewbinding.ProgressOnlyBinding

class WelcomeMasterFragment : Fragment(R.layout.fragment_welcome_master) {
    /**
     * The delegate builds the binding with WelcomeMasterBinder, which throws if the layout lacks a
     * required child.
     */
    private val binding: ProgressOnlyBinding by viewBinding(WelcomeMasterBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation uses a fixed action id and passes no arguments.
        binding.progressButton.setButtonClick {
            this.findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_welcomeMasterFragment_to_debitCardHomeScreenFragment)
            )
        }

        // This call resolves to the Bundle overload below; its single entry maps the client-type
        // string resource to the new-account string resource.
        logEvent(
            this,
            "signup_sucesso",
            bundleOf(Pair(getString(R.string.tipo_cliente), getString(R.string.novaconta)))
        )
    }

    fun logEvent(activity: Activity, eventName: String) {
        AnalyticsHelper.logEvent(activity, eventName)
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

    fun logEvent(host: ViewModel, eventName: String, context: Context) {
        AnalyticsHelper.logEvent(host, eventName, context)
    }

    fun logEventCard(fragment: Fragment, eventName: String, value: String) {
        AnalyticsHelper.logEventCard(fragment, eventName, value)
    }
}

// Binds the layout, failing when any required child view is missing.
private object WelcomeMasterBinder : (View) -> ProgressOnlyBinding {
    override fun invoke(view: View): ProgressOnlyBinding {
        // id is reassigned before each lookup, so the exception reports the first child not found;
        // the checks run in this fixed order.
        var id = R.id.buttonNextScreen
        val progress = ViewBindings.findChildViewById<ButtonProgress>(view, id)
        if (progress != null) {
            id = R.id.ivBackground
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = R.id.tvDescription
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.tvMantra
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.tvTitle
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            // The root must be a ConstraintLayout, otherwise this cast throws
                            // ClassCastException instead of the exception below.
                            view as ConstraintLayout
                            return ProgressOnlyBinding(progress)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with id still naming that child's resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
