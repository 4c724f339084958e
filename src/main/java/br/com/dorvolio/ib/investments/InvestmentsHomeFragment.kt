/*
 * Shows the investments home screen: a net value, a list of enabled entries read from remote
 * config, and an eye control that shows or masks the value. render switches between shimmer, value
 * and error according to each InvestmentsEvent. configureBindings shows the view model's cached
 * result or starts a fetch, then wires the list and listeners, and swipe-to-refresh fetches again.
 * The view model's initialized flag, set on binding and flipped on each eye click, decides what is
 * visible.
 */
package br.com.dorvolio.ib.investments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsHelper
import app.balance.BalanceViewModel
import app.form.formatSignedCurrency
import app.form.getNavController
import app.form.showErrorDialog
import app.form.showServiceUnavailable
import app.form.viewBinding
import appsflyer.cache.AppsFlyerCacheStore
import appsflyer.cache.AnalyticsEvent
import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.InvestmentsHomeList
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.databinding.FragmentInvestmentsHomeRootBinding
import app.investments.databinding.InvestmentsBalanceBinding
import investments.home.HomeClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class InvestmentsHomeFragment : SingleStateFragment<InvestmentsEvent>(), AnalyticsHelper {
    /**
     * Resolved lazily through InvestmentsViewModelProvider with this fragment as the store owner.
     */
    override val viewModel: InvestmentsViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        InvestmentsViewModelProvider(this, ParentFragmentProvider(this))
    )

    /**
     * Resolved the same way in this fragment's store; only fetch uses it, to start loading the
     * balance.
     */
    private val saldoViewModel: BalanceViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SaldoViewModelProvider(this, SaldoParentFragmentProvider(this))
    )

    private val binding: FragmentInvestmentsHomeRootBinding by viewBinding(ViewBindingFactory)

    private val adapter by lazy {
        // Remote config list; falls back to an empty list when it can't be parsed
        val investments: List<InvestmentsHomeList> = try {
            // Gson needs the runtime type ArrayList<InvestmentsHomeList> to build elements of that
            // class instead of generic maps.
            val type = TypeToken.getParameterized(ArrayList::class.java, InvestmentsHomeList::class.java).type
            @Suppress("UNCHECKED_CAST")
            Gson().fromJson<Any?>(RemoteConfigManager.getString("investment_list"), type) as List<InvestmentsHomeList>
        } catch (e: Exception) {
            emptyList()
        }
        // Disabled entries are dropped; the adapter is built once, on first access in
        // configureBindings.
        InvestmentsHomeAdapter(
            requireContext(),
            investments.filter { it.enabled },
            getNavController()
        )
    }
    /**
     * Last net value shown; onBalanceClick reads it for the analytics event and sends 0.0 while it
     * is still null.
     */
    private var balance: Double? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_investments_home_root, container, false)

    override fun fetch() {
        super.fetch()
        saldoViewModel.loadBalance()
    }

    /**
     * Loading shows the shimmer; only the success and error paths stop the swipe refresh spinner.
     */
    override fun render(state: InvestmentsEvent) {
        when (state) {
            is InvestmentsEvent.Success -> setResultSuccess(state.netValue)
            is InvestmentsEvent.Error -> renderErrorState(state.message)
            is InvestmentsEvent.Loading -> showShimmer()
        }
    }

    private fun showShimmer() = binding.run {
        shimmerLayoutInvestments.root.visibility = View.VISIBLE
        layoutHomeInvestmentsViews.root.visibility = View.GONE
    }

    private fun hideShimmer() = binding.run {
        swipeRefreshLayout.isRefreshing = false
        shimmerLayoutInvestments.root.visibility = View.GONE
        layoutHomeInvestmentsViews.root.visibility = View.VISIBLE
    }

    private fun renderErrorState(localError: String) = binding.run {
        swipeRefreshLayout.isRefreshing = false
        // An empty message gets the generic unavailable screen, otherwise a dialog with the
        // message; both leave the screen through a back press.
        if (localError.isEmpty())
            showServiceUnavailable(BackPressedAction(requireActivity()))
        else showErrorDialog(localError) { requireActivity().onBackPressed() }
    }

    @SuppressLint("SetTextI18n")
    private fun setResultSuccess(netValue: Double) = binding.run {
        hideShimmer()
        layoutHomeInvestmentsViews.run {
            textViewValueInvestiments.text = formatSignedCurrency(netValue)
            balance = netValue
        }
    }

    override fun configureBindings() {
        // A cached result is shown straight away with no fetch; fetchInvestments(true) runs only
        // when it is null.
        viewModel.lastInvestments?.let { setResultSuccess(it.valorLiquido) }
            ?: viewModel.fetchInvestments(true)

        // Set true each time bindings are configured, so the next eye click makes the value text
        // visible and flips the flag to false.
        viewModel.initialized = true

        binding.layoutHomeInvestmentsViews.recyclerViewHomeInvestments.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@InvestmentsHomeFragment.adapter
        }

        setupViews()
    }

    private fun setupViews() = binding.run {
        layoutHomeInvestmentsViews.run {
            imageEyeValueInvestments.setOnClickListener(HomeClickListener(this@InvestmentsHomeFragment, this, 0))
            closeButtonInvestiments.setOnClickListener { requireActivity().finish() }
        }
        swipeRefreshLayout.setOnRefreshListener {
            // Hides the error layout before refetching with false, unlike the first fetch, which
            // passes true.
            layoutErrorInvestments.root.visibility = View.GONE
            viewModel.fetchInvestments(false)
        }
    }

    companion object {
        /** The balance eye's click, which HomeClickListener hands on: shows or masks the balance and reports it. */
        fun onBalanceClick(fragment: InvestmentsHomeFragment, binding: InvestmentsBalanceBinding, view: View?) {
            with(fragment) { binding.run {
                // Example: with initialized true the value shows, the mask hides, the flag turns
                // false and the icon becomes ic_new_eye; the next click reverses all three.
                textViewValueInvestiments.visibility =
                    if (viewModel.initialized) View.VISIBLE
                    else View.INVISIBLE
                investimentValueHide.visibility =
                    if (viewModel.initialized) View.INVISIBLE
                    else View.VISIBLE

                viewModel.initialized = !viewModel.initialized

                imageEyeValueInvestments.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        when (viewModel.initialized) {
                            true -> R.drawable.ic_new_eye_off
                            false -> R.drawable.ic_new_eye
                        }
                    )
                )
                AppsFlyerCacheStore.also {
                    val eventName = AnalyticsEvent.INVESTMENT_BALANCE

                    // Records the balance under this event, 0.0 when none was shown yet, then runs
                    // the store's remaining steps for the same event and schedules a sync.
                    it.putValue(requireContext(), eventName, "Saldo", balance ?: 0.0)
                    it.addDataIfPresent(requireContext(), eventName)
                    it.setStatusSuccess(requireContext(), eventName)
                    it.scheduleSync(requireContext())
                }
            } }
        }
    }
}
