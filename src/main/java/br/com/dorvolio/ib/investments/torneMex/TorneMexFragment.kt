/*
 * Shows a list of GetTorneMexResponse items driven by TorneMexState values from the presenter.
 * Both fetch and the retry button launch a TorneMexLoader on the presenter, and render switches
 * between shimmer, error, list and empty views by toggling visibility. Each helper sets a fixed
 * group of containers, so the last state rendered decides what is shown.
 */
package br.com.dorvolio.ib.investments.torneMex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.commons.mvi.SingleStateFragment
import br.com.dorvolio.ib.investments.R
import br.com.dorvolio.ib.investments.databinding.LayoutTorneMexBinding
import app.form.viewBinding
import app.form.setOnClickAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tornemex.TorneMexAdapter
import app.tornemex.TorneMexPresenter

class TorneMexFragment : SingleStateFragment<TorneMexState>() {

    override val viewModel: TorneMexPresenter by viewModel()
    private val binding by viewBinding(LayoutTorneMexBinding::bind)
    /**
     * A getter, so the NavController is looked up on each access rather than stored.
     */
    private val navigation get() = findNavController()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.layout_my_investments, container, false)

    private fun hideShimmer() {
        binding.shimmerLayoutTorneMex.root.visibility = GONE
        binding.layoutTorneMexViews.root.visibility = VISIBLE
        binding.layoutEmpty.root.visibility = GONE
    }

    /**
     * Hides every other container so only the error layout, with its retry button, remains.
     */
    private fun renderErrorState(message: String) {
        binding.shimmerLayoutTorneMex.root.visibility = GONE
        binding.layoutTorneMexViews.root.visibility = GONE
        binding.layoutTorneMexError.root.visibility = VISIBLE
        binding.layoutEmpty.root.visibility = GONE
    }

    private fun renderSuccess(list: List<GetTorneMexResponse>?) {
        // Null and empty lists both lead to the empty view; a list of 3 items gets a new
        // LinearLayoutManager and adapter on every Success.
        if (list != null && list.isNotEmpty()) {
            hideShimmer()
            binding.layoutTorneMexViews.recyclerViewTorneMex.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = TorneMexAdapter(requireContext(), list, navigation)
            }
        } else {
            showEmptyList()
        }
    }

    private fun showEmptyList() {
        binding.shimmerLayoutTorneMex.root.visibility = GONE
        // The list container stays visible with the empty view, keeping its toolbar and back
        // button on screen.
        binding.layoutTorneMexViews.root.visibility = VISIBLE
        binding.layoutEmpty.root.visibility = VISIBLE
    }

    private fun showShimmer() {
        binding.shimmerLayoutTorneMex.root.visibility = VISIBLE
        binding.layoutTorneMexViews.root.visibility = GONE
        binding.layoutEmpty.root.visibility = GONE
    }

    override fun configureBindings() {
        binding.layoutTorneMexViews.toolbar.setBackButtonClick { requireActivity().finish() }
        // The error layout is hidden here because showShimmer and the success helpers never touch
        // it; without this it would stay visible through the retried load.
        binding.layoutTorneMexError.btnRetry.setOnClickAction {
            binding.layoutTorneMexError.run {
                root.visibility = GONE
                viewModel.launch { TorneMexLoader(viewModel, true).load() }
            }
        }
    }

    override fun fetch() {
        viewModel.launch { TorneMexLoader(viewModel, true).load() }
    }

    override fun render(state: TorneMexState) {
        when (state) {
            is TorneMexState.Loading -> showShimmer()
            is TorneMexState.Error -> renderErrorState(state.message)
            is TorneMexState.Success -> renderSuccess(state.listTorneMex)
        }
    }
}
