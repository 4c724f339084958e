/*
 * Hosts the statement screens in a navigation graph and registers the screen's Koin definitions
 * when the activity is created. onCreate loads statmentModule, inflates the layout and hands the
 * intent extras to the nav host's controller as the graph's start arguments. The module offers one
 * AccountInfo singleton and a fresh StatementViewModel per request, and both get their account
 * data from getAccountInfo.
 */
package br.com.dorvolio.ib.statment

import app.account2.AccountRepository
import android.app.Application
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.statment.statement_home.StatementViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import app.session.SessionActivity

class StatmentActivity : SessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // The module is loaded before super.onCreate, so its definitions are in place before the
        // base class's creation runs.
        loadKoinModules(statmentModule)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statment)
        // The intent extras are the graph's start arguments, also after recreation.
        val args = intent.extras
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_statment) as NavHostFragment
        host.navController.setGraph(R.navigation.statment_graph, args)
    }

    companion object {

        val statmentModule: Module = module {

            single {
                getAccountInfo(get<Application>())
            }

            factory {
                // This calls getAccountInfo directly rather than resolving the single, so each
                // view model gets the repository's account info as it is at creation time.
                StatementViewModel(get(), getAccountInfo(get<Application>()))
            }
        }

        fun getAccountInfo(application: Application): AccountInfo {
            // Lazily creates the shared repository on first use
            var repository = AccountRepository.instance
            if (repository == null) {
                repository = AccountRepository(application)
                AccountRepository.instance = repository
            }
            // If the repository holds no account info, an empty AccountInfo is returned and not
            // stored.
            return repository.accountInfo ?: AccountInfo()
        }
    }
}
