/*
 * Shows the terms screen inside a navigation host. A Koin module that supplies TermsRepository as
 * a view model is loaded before setup and unloaded in onDestroy. The intent extras, or the saved
 * state when there are none, become the start arguments of the terms graph, and the screen slides
 * up on open and down on close.
 */
package br.com.dorvolio.ib.settings.term

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.settings.R
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.session.SessionActivity
import app.settings2.TermsRepository

class SettingsTermsWebViewActivity : SessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded before super.onCreate, so any fragment created from here on can resolve
        // TermsRepository.
        loadKoinModules(koinModule)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        setContentView(R.layout.activity_terms_web_view)
        // Whichever bundle is chosen becomes the start destination's arguments; a null bundle
        // starts the graph with no arguments.
        val bundle = intent.extras ?: savedInstanceState
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_settings_web_view)
                    as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(R.navigation.terms_navigation, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(koinModule)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit slide replaces the default close transition.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    companion object {

        // Provides the terms view model while this screen is alive
        val koinModule = module {
            viewModel { TermsRepository(get()) }
        }
    }

}
