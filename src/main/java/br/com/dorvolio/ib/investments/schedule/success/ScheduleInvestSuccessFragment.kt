/*
 * Shows the screen that follows a scheduled investment. onCreateView inflates the layout and
 * checks that four required child views exist before it builds the binding. onViewCreated then
 * wires the back action and the button. Back pops the stack to investmentsHomeFragment, and the
 * button navigates forward to the investment schedule screen. binding is assigned only in
 * onCreateView, so onViewCreated relies on that call having completed.
 */
package br.com.dorvolio.ib.investments.schedule.success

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
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.ButtonOnlyBinding
import app.form.getNavController
import app.form.registerBackAction

class ScheduleInvestSuccessFragment : Fragment() {

    private lateinit var binding: ButtonOnlyBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_schedule_invest_success, container, false)
        // id always holds the view being checked, so the exception names the first lookup that
        // failed; for example, a missing textViewSuccessTitle is reported by that name.
        var id = R.id.appCompatImageView
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
            id = R.id.button
            val progress = ViewBindings.findChildViewById<ButtonProgress>(view, id)
            if (progress != null) {
                id = R.id.imageView
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = R.id.textViewSuccessTitle
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        // Only the root and the ButtonProgress are kept; the two images and the
                        // title are checked for presence but not stored.
                        binding = ButtonOnlyBinding(view as ConstraintLayout, progress)
                        return view
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id)}"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing false as inclusive keeps investmentsHomeFragment itself on the stack, so back
        // lands on it rather than before it.
        registerBackAction {
            getNavController()
                .popBackStack(R.id.investmentsHomeFragment, false)
        }
        binding.buttonProgress.setOnSingleClickListener {
            this@ScheduleInvestSuccessFragment.findNavController()
                .navigate(
                    ActionOnlyNavDirections(
                        R.id.action_scheduleInvestSuccessFragment_to_investmentScheduleFragment
                    )
                )
        }

    }


}
