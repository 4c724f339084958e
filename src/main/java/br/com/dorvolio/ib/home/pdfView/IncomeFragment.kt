/*
 * Offers two report years and navigates to the PDF screen for the year the user taps. onCreateView
 * logs analytics and binds the views by hand. onViewCreated then fills in the labels and click
 * handlers, and onDestroyView drops the binding. binding is therefore usable only between
 * onCreateView and onDestroyView.
 */
package br.com.dorvolio.ib.home.pdfView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import documentbinding.ToolbarTextBinding
import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.home.R
import income.ActionIncomeFragmentToIncomePdfFragment

class IncomeFragment : Fragment() {

    private var _binding: ToolbarTextBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    private val binding get() = _binding!!

    /**
     * titleText is labelled with and navigates to BASE_INCOME_CURRENT_YEAR, and subtitleText uses
     * BASE_INCOME_PREVIOUS_YEAR. Changing a constant changes both the label and the requested
     * year.
     */
    companion object {
        const val BASE_INCOME_PREVIOUS_YEAR = "2021"
        const val BASE_INCOME_CURRENT_YEAR = "2022"
    }

    private fun setListener(){
        val binding = binding
        binding.titleText.setOnClickListener {
            navigate(BASE_INCOME_CURRENT_YEAR)
        }
        binding.subtitleText.setOnClickListener {
            navigate(BASE_INCOME_PREVIOUS_YEAR)
        }
    }

    private fun setFields(){
        val binding = binding
        binding.toolbar.setRightButtonClick {
            this.requireActivity().onBackPressed()
        }
        // Both labels fill the same income_year format with their own year constant.
        binding.subtitleText.text = String.format(getString(R.string.income_year), BASE_INCOME_PREVIOUS_YEAR)
        binding.titleText.text = String.format(getString(R.string.income_year), BASE_INCOME_CURRENT_YEAR)
    }

    private fun navigate(year: String){
        val navController = findNavController()
        // The year is passed to the PDF screen as the navigation action's argument.
        val action = ActionIncomeFragmentToIncomePdfFragment(year)
        navController.navigate(action)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Records the period-selection step for REPORT_INCOME every time the view is created, so
        // creating the view again logs it again.
        AppsFlyerCacheStore.putValue(requireContext(), AnalyticsEvent.REPORT_INCOME,"seleção do periodo", 0)
        AppsFlyerCacheStore.addDataIfPresent(requireContext(), AnalyticsEvent.REPORT_INCOME)
        val root: View = inflater.inflate(R.layout.fragment_income, container, false)
        // Binds the layout's views, failing with the id of the first required view that is missing
        var missingId = R.id.textIncomeCurrentYear
        val currentYearText = ViewBindings.findChildViewById<TextView>(root, missingId)
        if (currentYearText != null) {
            // missingId is advanced before each lookup, so after a failure it still holds the id
            // that was not found; if only the toolbar is missing, the message names the toolbar
            // id.
            missingId = R.id.textIncomePreviousYear
            val previousYearText = ViewBindings.findChildViewById<TextView>(root, missingId)
            if (previousYearText != null) {
                missingId = R.id.textTitleCurrentYear
                // The two title views are only checked for presence; the binding keeps neither of
                // them.
                if (ViewBindings.findChildViewById<TextView>(root, missingId) != null) {
                    missingId = R.id.textTitlePreviousYear
                    if (ViewBindings.findChildViewById<TextView>(root, missingId) != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(root, missingId)
                        if (toolbar != null) {
                            // The cast requires the layout root to be a ConstraintLayout; any
                            // other root throws ClassCastException.
                            _binding = ToolbarTextBinding(root as ConstraintLayout, currentYearText, previousYearText, toolbar)
                            return binding.rootView
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFields()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is cleared to avoid holding the
        // destroyed view hierarchy.
        _binding = null
    }
}
