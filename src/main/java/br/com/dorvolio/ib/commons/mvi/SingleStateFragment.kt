/*
 * Base fragment that renders states from an MVI view model. After the view exists it runs
 * configureBindings and then starts collecting, calling render with each state's content.
 * Collection starts once the fragment reaches started, which comes before onResume calls fetch. On
 * stop, the flow's replay cache is cleared.
 */
package br.com.dorvolio.ib.commons.mvi

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle

import app.event.MviViewModel

import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

abstract class SingleStateFragment<S : Any> : Fragment() {

    abstract val viewModel: MviViewModel<S>

    open fun configureBindings() {
    }

    abstract fun render(state: S)

    open fun fetch() {
    }

    private fun logState(state: S) {
        Log.d("MVI", ">>> Rendering: ${state::class.java}")
    }

    override fun onResume() {
        super.onResume()
        fetch()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the cache keeps values emitted before the stop from being replayed when
        // collection restarts; fetch on resume then asks for fresh state.
        viewModel.mutableFlow.resetReplayCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBindings()
        subscribe()
    }

    private fun subscribe() {
        // Collects states only while the fragment's own lifecycle is at least started
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sharedFlow.flowWithLifecycle(lifecycle)
                .collect {
                    logState(it.content)
                    render(it.content)
                }
        }
    }
}
