/*
 * Hosts a navigation graph inside a session activity. The graph comes from the "graph" extra or
 * defaults to the selfie flow, and it gets the launch extras as arguments. The Koin module is
 * loaded in onCreate and unloaded in onDestroy, so its repository and view model bindings exist
 * only while the activity lives. Entry slides up and exit slides down.
 */
package br.com.dorvolio.ib.signup.unico.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.signup.R
import androidx.core.os.bundleOf
import signup.docs.SignupDocsApiImpl
import signup.docs.UnicoSuccessRepository
import org.koin.dsl.module
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import app.session.SessionActivity
import app.signup.unico.UnicoSuccessViewModel

class UnicoActivity : SessionActivity() {

    /**
     * getIntExtra returns the selfie flow graph when no "graph" extra was sent; it is read lazily
     * on first use in onCreate.
     */
    val graphId by lazy { intent.getIntExtra("graph", R.navigation.unico_selfie_flow_graph) }

    companion object {
        @JvmField
        val appModule = module {

            // single gives one shared repository while the module is loaded, built with whatever
            // Koin resolves for get().
            single<UnicoSuccessRepository> { SignupDocsApiImpl(get()) }
            // factory builds a fresh view model on every request.
            factory { UnicoSuccessViewModel(get()) }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before the layout and graph are set up, so destinations created by them can
        // resolve these bindings.
        loadKoinModules(appModule)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        setContentView(R.layout.activity_unico_flow)
        // The launch extras, also after recreation. Without them an empty bundle is passed, so
        // the graph always gets non-null arguments.
        val args = intent.extras
            ?: bundleOf()

        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_signup_others) as NavHostFragment).navController
        // Starts the chosen graph at its start destination with these arguments.
        navController.setGraph(graphId, args)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(appModule)
    }
}
