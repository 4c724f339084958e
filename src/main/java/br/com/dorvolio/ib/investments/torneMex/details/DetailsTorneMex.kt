/*
 * Shows the details of one investment passed as a navigation argument and offers a redeem button
 * that opens the amount screen with that investment. onCreateView inflates the layout and builds
 * the binding by hand from views looked up by id. onViewCreated then fills the views, records an
 * analytics event and shows or hides the button from a remote flag. Every use of binding depends
 * on onCreateView having assigned it first.
 */
package br.com.dorvolio.ib.investments.torneMex.details

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import contract.AppDelegate
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.investments.R
import databinding.FragmentDetailsMyInvestmentsBinding
import java.text.SimpleDateFormat
import java.util.Locale
import app.navigation.investments.ActionDetailsTorneMexToRascueAmountFragment
import app.navigation.investments.DetailsTorneMexArgs
import org.koin.android.ext.android.inject
import app.form.formatSignedCurrency

class DetailsTorneMex : Fragment() {
    /**
     * Read lazily from the fragment arguments, so it is only valid once they have been set.
     */
    private val args: DetailsTorneMexArgs by navArgs()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDetailsMyInvestmentsBinding
    private val appDelegate: AppDelegate by inject()

    /**
     * Copies each field of args.myInvestment into its bound view, formatting amounts as signed
     * currency and dates as day/month/year.
     */
    private fun setupView(){

        binding.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }
        
        // A null modality leaves the toolbar title empty.
        binding.toolbar.setTitle(args.myInvestment.modalidade?.nomeModalidade ?: "")
        // Uses the pattern dd/MM/yyyy with Brazilian Portuguese locale settings, shared by the due
        // date and the application date below.
        val formatDate = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))

        binding.textValueAplicationValue.text = args.myInvestment.valorAplicacao.formatSignedCurrency()

        binding.textValueLiquid.text = args.myInvestment.valorResgate.formatSignedCurrency()

        binding.textViewValueInvestment.text = args.myInvestment.valorAtual.formatSignedCurrency()

        binding.dueDateValue.text = formatDate.format(args.myInvestment.dataVencimento)

        // A null liquidez shows only the trailing space.
        binding.liquidValue.text = "${args.myInvestment.liquidez ?: ""} "

        // Appends the unit to the raw term, e.g. a prazo of 90 shows "90 dias".
        binding.deadlineDateValue.text = "${args.myInvestment.prazo} dias"

        binding.dateOfApplicationDateValue.text = formatDate.format(args.myInvestment.dataEmissao)

        binding.feeValue.text = args.myInvestment.indexador

        binding.iRValue.text = args.myInvestment.valorIR.formatSignedCurrency()

        // Fixed text, not taken from the investment.
        binding.iOFValue.text = "Isento após 30 dias"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.fragment_details_my_investments, container, false)

        // Looks up each view of the layout in order and fails on the first one that is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Labels, dividers, guidelines and containers are looked up only to check that they exist;
        // a missing one throws with its resource name before the binding is built.
        val buttonRescue = findRequired<ButtonProgress>(R.id.button_rescue)
        findRequired<AppCompatTextView>(R.id.dateOfApplicationDateLabel)
        val dateOfApplicationDateValue = findRequired<AppCompatTextView>(R.id.dateOfApplicationDateValue)
        findRequired<AppCompatTextView>(R.id.deadlineDateLabel)
        val deadlineDateValue = findRequired<AppCompatTextView>(R.id.deadlineDateValue)
        findRequired<View>(R.id.divider1)
        findRequired<View>(R.id.divider10)
        findRequired<View>(R.id.divider2)
        findRequired<View>(R.id.divider3)
        findRequired<View>(R.id.divider4)
        findRequired<View>(R.id.divider6)
        findRequired<View>(R.id.divider9)
        findRequired<AppCompatTextView>(R.id.dueDateLabel)
        val dueDateValue = findRequired<AppCompatTextView>(R.id.dueDateValue)
        findRequired<AppCompatTextView>(R.id.feeLabel)
        val feeValue = findRequired<AppCompatTextView>(R.id.feeValue)
        findRequired<ConstraintLayout>(R.id.globeLayout)
        findRequired<Guideline>(R.id.guideline2)
        findRequired<Guideline>(R.id.guideline3)
        findRequired<AppCompatTextView>(R.id.iOFLabel)
        val iOFValue = findRequired<AppCompatTextView>(R.id.iOFValue)
        findRequired<AppCompatTextView>(R.id.iRLabel)
        val iRValue = findRequired<AppCompatTextView>(R.id.iRValue)
        findRequired<CardView>(R.id.in_progress_key_card)
        findRequired<LinearLayout>(R.id.linearLayout2)
        val liquidValue = findRequired<AppCompatTextView>(R.id.liquidValue)
        findRequired<AppCompatTextView>(R.id.modalityLabel)
        findRequired<AppCompatTextView>(R.id.textValueAplication)
        val textValueAplicationValue = findRequired<AppCompatTextView>(R.id.textValueAplicationValue)
        val textValueLiquid = findRequired<TextView>(R.id.textValueLiquid)
        val textViewValueInvestment = findRequired<TextView>(R.id.textViewValueInvestment)
        findRequired<TextView>(R.id.textViewValueLiquidInvestment)
        findRequired<TextView>(R.id.title_my_investments)
        val toolbar = findRequired<DefaultToolbar>(R.id.toolbar)

        // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
        // otherwise.
        val root = view as ConstraintLayout
        // The arguments are positional, so their order must follow the binding constructor's
        // parameters.
        binding = FragmentDetailsMyInvestmentsBinding(
            root, buttonRescue, dateOfApplicationDateValue,
            deadlineDateValue, dueDateValue, feeValue, iOFValue, iRValue,
            liquidValue, textValueAplicationValue, textValueLiquid, textViewValueInvestment, toolbar
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because by now binding has been assigned.
        setupView()
        // Stores the investment's toString under the redeem event with the screen label "Meus
        // investimentos".
        AppsFlyerCacheStore.putValue(
            requireContext(),
            AnalyticsEvent.INVESTMENT_REDEEM,
            "Meus investimentos",
            args.myInvestment.toString()
        )

        // Called after putValue for the same event, so the value stored just above is already in
        // the cache.
        AppsFlyerCacheStore.addDataIfPresent(
            requireContext(),
            AnalyticsEvent.INVESTMENT_REDEEM
        )

        // GONE removes the button from the layout unless the remote flag redeem_enabled is true.
        binding.buttonRescue.visibility = if (RemoteConfigManager.getBooleanProperty("redeem_enabled")) View.VISIBLE else View.GONE

        binding.buttonRescue.setOnSingleClickListener {
            // Passes the same investment on to the amount screen.
            val action = ActionDetailsTorneMexToRascueAmountFragment(args.myInvestment)
            findNavController().navigate(action)
        }
    }
}
