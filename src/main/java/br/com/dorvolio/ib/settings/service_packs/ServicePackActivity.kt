/*
 * Hosts the service-pack navigation graph inside a session activity, with a slide-up entry and a
 * slide-down exit. Its Koin module holds the repository singleton and the view model factory. The
 * module is loaded in onCreate before any content is inflated, so fragments in the graph can
 * resolve the view model. It is unloaded in onDestroy.
 */
package br.com.dorvolio.ib.settings.service_packs

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.settings.R
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.servicepack.ServicePackRepository
import app.servicepack.ServicePackRepositoryImpl
import app.settings.navigation.ServicePackViewModel
import app.session.SessionActivity

class ServicePackActivity : SessionActivity() {

    /**
     * The transition is set after super.finish so that it replaces the default exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(settingsModule)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        setContentView(R.layout.activity_service_pack)
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_settings_service_pack)

        // The cast throws if the container fragment is absent or is not a NavHostFragment.
        val navController = (fragment as NavHostFragment).navController
        // The intent extras become the graph's start arguments, also when recreated.
        navController.setGraph(
            R.navigation.service_pack_navigation,
            intent.extras
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(settingsModule)
    }

    companion object {
        /**
         * Because the repository is a single, one repository instance lives per module load and is
         * shared by every resolution made meanwhile.
         */
        val settingsModule = module {

            single<ServicePackRepository> { ServicePackRepositoryImpl(get()) }

            viewModel {
                ServicePackViewModel(get())
            }
        }
    }
}
