/*
 * Hosts the notification screen. onCreate loads a Koin module that provides AccountInfo and
 * NotificationViewModel, inflates the layout and starts the navigation graph with the launch
 * extras. onDestroy unloads that module again, so its definitions exist only while this activity
 * is alive.
 */
package br.com.dorvolio.ib.notification

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.commons.models.AccountInfo
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import app.session.SessionActivity

/**
 * Classe responsável por abrir a tela de [NotificationFragment].
 */
class NotificationActivity : SessionActivity() {

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the exit slides down, matching the slide-up entry set in
        // onCreate.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        // The module is loaded before the layout and graph are set up, so the fragment can resolve
        // NotificationViewModel when it first reads its viewModel.
        loadKoinModules(notificationModule)
        setContentView(R.layout.activity_notification)

        // The launch extras are the graph's start arguments, also after recreation.
        val mExtra = intent.extras
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_settings) as NavHostFragment
        navHostFragment.navController.setGraph(R.navigation.notification_navigation, mExtra)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the load in onCreate. The single AccountInfo is dropped with the module and
        // is read again from the repository the next time the module is loaded.
        unloadKoinModules(notificationModule)
    }

    companion object {
        /**
         * Representa o [Module] para injetar as dependências no framework Koin.
         */
        val notificationModule: Module = module {
            // A single is created on the first request and kept until the module is unloaded.
            single<AccountInfo>(definition = AccountInfoProvider.instance)
            viewModel<NotificationViewModel>(definition = ViewModelFactory.instance)
        }
    }
}
