/*
 * Hosts the receipt navigation flow in a portrait activity that slides up on open and down on
 * close. onCreate loads a Koin module providing AccountInfo and the ReceiptFlow view model, and
 * onDestroy unloads it. The launch intent's extras become the navigation graph's start arguments.
 */
package br.com.dorvolio.ib.comprovants

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.receipt2.ReceiptFlow
import app.session.SessionActivity
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

class ReceiptActivity : SessionActivity() {

    companion object {
        // Loaded while the activity is alive, unloaded in onDestroy
        private val receiptModule = module(moduleDeclaration = ReceiptModule())
    }

    override fun finish() {
        // The exit animation is set after super.finish so it replaces the default close
        // transition.
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before the layout and graph are set up, so fragments they create can resolve
        // these definitions.
        loadKoinModules(receiptModule)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)

        setContentView(R.layout.activity_comprovants)

        // The launch extras are the start destination arguments, also after recreation.
        val arguments = intent.extras
        val host: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_comprovants) as NavHostFragment
        val navController = host.navController
        navController.setGraph(R.navigation.fragment_comprovant_detail_graph, arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(receiptModule)
    }

    private class ReceiptModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // single makes AccountInfo created once per module load, while ReceiptFlow is created
            // per view model owner.
            module.single<AccountInfo>(definition = ApplicationSingleDefinition())
            module.viewModel<ReceiptFlow>(definition = ViewModelDefinition())
        }
    }
}
