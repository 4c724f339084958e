/*
 * Shows the investment products passed in through navigation arguments as a list, and sends the
 * chosen product to one of two screens. onViewCreated calls configureView, which titles the
 * toolbar and attaches an adapter whose click callback is onChoseProduct. If the product's
 * exigeConfirmacaoConservador flag is set, the user goes to the adequacy screen. Otherwise the
 * product is cached for analytics, the amount screen opens and an event is logged.
 */
package br.com.dorvolio.ib.investments.invest.details

import appsflyer.cache.AnalyticsEvent
import appsflyer.cache.AppsFlyerCacheStore
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.databinding.FragmentInvestDetailsBinding
import app.form.viewBinding
import app.form.navigateSafely
import app.investments.ui.ActionInvestDetailsToAdequacy
import app.investments.ui.ActionInvestDetailsToInvestAmount
import app.investments.ui.InvestDetailsFragmentArgs
import app.investments.ui.InvestmentProductAdapter
import app.analytics2.AnalyticsHelper

/**
 * Shows investment options and allows the user to select one.
 */
class InvestDetailsFragment : Fragment(), AnalyticsHelper {

    private var adapter: InvestmentProductAdapter? = null

    private val args: InvestDetailsFragmentArgs by navArgs()
    /**
     * Lazy, so the navigation arguments are read on first use, after the fragment has its
     * arguments, and then only once.
     */
    private val products by lazy { args.products }
    private val binding: FragmentInvestDetailsBinding by viewBinding(binding = FragmentInvestDetailsBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invest_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureView()
    }

    private fun configureView() = with(binding) {
        // The title comes from the first product's grupoFamilia, so the products are expected to
        // share one group. An empty array gives an empty title instead of an index error.
        val title = products.getOrNull(0)?.grupoFamilia ?: ""

        this.toolbar.setTitle(title)
        this.toolbar.setBackButtonClick {
            requireActivity().onBackPressed()
        }
        this.recyclerViewProduct.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is kept in the field as well as on the RecyclerView.
        this.recyclerViewProduct.adapter = InvestmentProductAdapter(products) {
            onChoseProduct(it)
        }.also { this@InvestDetailsFragment.adapter = it }
    }

    private fun onChoseProduct(product: InvestmentProduct) {
        if (product.exigeConfirmacaoConservador) {
            val action = ActionInvestDetailsToAdequacy(product)
            findNavController().navigateSafely(action)
        } else {

            val context: Context = this.requireContext()
            // The product's toString() is stored under "Tipo do produto" for
            // INVESTMENT_APPLICATION before navigating. This branch is the only place it is
            // written.
            AppsFlyerCacheStore
                .putValue(context, AnalyticsEvent.INVESTMENT_APPLICATION, "Tipo do produto", product.toString())

            val action = ActionInvestDetailsToInvestAmount(product)
            findNavController().navigateSafely(action)
            // The event is logged after the navigation request, and only for products that skip
            // the adequacy screen.
            this.logEvent("investir_valor")
        }
    }
}
