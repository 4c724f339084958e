/*
 * Base fragment that binds a SingleStateViewModel's state flow to render and gives subclasses a
 * Koin scope. After the view is created, configureBindings runs and then the state subscription
 * starts, so bindings are ready for the first render. Each resume calls fetch, onStop clears the
 * replay cache, and onDestroy closes the scope. Koin is resolved lazily through AppInitializer
 * with the supplied initializer class and needs an attached context on first use.
 */
package br.com.evravik.bmcommons.core

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.startup.AppInitializer
import org.koin.core.component.createScope
import org.koin.core.component.getScopeId
import org.koin.core.component.KoinScopeComponent
import androidx.startup.Initializer
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.koin.core.Koin
import org.koin.core.scope.Scope

abstract class SingleStateFragment<State : Any, KoinInitializer : Initializer<Koin>>(
    private val koinInitializer: Class<KoinInitializer>
) : Fragment(), KoinScopeComponent {

    abstract val viewModel: SingleStateViewModel<State>

    override val scope: Scope by lazy {
        getScopeId()
        createScope(this)
    }

    private val koinModule: Koin by lazy {
        AppInitializer.getInstance(
            requireContext().applicationContext
        ).initializeComponent(
            koinInitializer
        )
    }

    override fun getKoin(): Koin = koinModule

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBindings()
        subscribe()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        // Clearing the replay cache keeps a restarted collector from redrawing states emitted
        // before the stop.
        viewModel.resetCache()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        closeScope()
    }

    override fun onResume() {
        super.onResume()
        fetch()
    }

    /**
     * Method called on resume to fetch data calling the viewModel
     */
    open fun fetch() {}

    /**
     * Here is where all bindings, click listeners, Observables etc. go.
     */
    open fun configureBindings() {}

    /**
     * Here is where you render what is on the state
     */
    abstract fun render(state: State)

    override fun closeScope() {
        // Checking closed first makes repeated closeScope calls harmless.
        if (!scope.closed) {
            scope.close()
        }
    }

    private fun logState(state: State) {
        Log.d("MVI", ">>> Rendering: ${state.javaClass}")
    }

    private fun subscribe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the fragment lifecycle, so collection stops below STARTED and restarts when
            // the fragment starts again.
            viewModel.state.flowWithLifecycle(lifecycle)
                .collect {
                    // Uses content rather than getIfNotHandled, so every replayed state is
                    // rendered.
                    logState(it.content)
                    render(it.content)
                }
        }
    }
}
