package br.com.dorvolio.ib.home

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import app.session.SessionActivity
import appsflyer.cache.AppsFlyerCacheStore
import income.IncomePdfViewModel

class IncomeActivity : SessionActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.no_animation,
            R.anim.slide_out_down
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income)

        // The launch extras are the graph's start arguments, also after recreation.
        var b: Bundle? = intent.extras
        val controller = (supportFragmentManager
            .findFragmentById(R.id.nav_host_income) as NavHostFragment)
            .navController

        controller.setGraph(R.navigation.income_navigation, b)

        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.no_animation
        )

        // Loaded on each creation and unloaded in onDestroy, so IncomePdfViewModel can be resolved
        // only while this activity is alive.
        loadKoinModules(incomeModule)

    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the activity is still a usable context; a
        // configuration change is no waiver.
        if (!isChangingConfigurations) {
            AppsFlyerCacheStore.setStatusWaiver(this)
        }
        super.onDestroy()
        unloadKoinModules(incomeModule)
    }


    companion object{
        /**
         * Kept in the companion so that loadModule and unloadModule receive the same module
         * instance.
         */
        val incomeModule: Module = module {
            // Registers IncomePdfViewModel as a factory definition in the root scope
            factory(definition = ViewModelFactory)
        }
    }
}
