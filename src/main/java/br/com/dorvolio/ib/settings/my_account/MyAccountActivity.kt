/*
 * Hosts the my-account navigation graph and owns its Koin module. onCreate loads the module before
 * setContentView, so the definitions exist by the time the graph's fragments request them, and
 * onDestroy unloads it. The module registers the account info single and two view model
 * definitions, which all obtain the account info through the companion's getAccountInfo. A
 * slide-in animation is set in onCreate and a slide-out animation in finish.
 */
package br.com.dorvolio.ib.settings.my_account

import app.account2.AccountRepository
import android.app.Application
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.session.SessionActivity
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.settings.R
import lanralor.navigation.LanralorIntroViewModel
import closereason.ClosureReasonViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

class MyAccountActivity : SessionActivity() {

    object MyAccountModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.single<AccountInfo>(definition = AccountInfoDefinition)
            module.viewModel<LanralorIntroViewModel>(definition = MyAccountViewModelDefinition)
            module.viewModel<ClosureReasonViewModel>(definition = AccountViewModelDefinition)
        }
    }

    companion object {
        // Stored account info, or an empty one when none is stored yet
        fun getAccountInfo(application: Application): AccountInfo {
            // On first use a repository is built from the application and stored in
            // AccountRepository.instance, so later calls reuse that same instance.
            val accountRepository = AccountRepository.instance
                ?: AccountRepository(application).also { AccountRepository.instance = it }
            return accountRepository.accountInfo ?: AccountInfo()
        }

        /**
         * One Module object lives in the companion and is passed to both loadKoinModules and
         * unloadKoinModules.
         */
        val koinModule = module(moduleDeclaration = MyAccountModule)
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so the closing transition slides this screen down while the
        // screen below stays still.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(koinModule)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        setContentView(R.layout.activity_my_account)
        // The intent extras are the start destination's arguments, also after recreation.
        val bundle = intent.extras
        // The layout must contain a NavHostFragment at this id, or the cast throws.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_settings_my_account)
                    as NavHostFragment

        // The graph is set on every onCreate, and the bundle becomes the start destination's
        // arguments.
        fragment.navController.setGraph(R.navigation.my_account_navigation, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the module's definitions from Koin until the next onCreate loads them again.
        unloadKoinModules(koinModule)
    }
}
