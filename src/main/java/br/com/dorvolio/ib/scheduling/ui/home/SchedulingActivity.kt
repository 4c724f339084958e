/*
 * Hosts the scheduling screens in a navigation host and holds the app's Koin module loaded only
 * between onCreate and onDestroy. The screen slides in upward when opened and slides out downward
 * when finished.
 */
package br.com.dorvolio.ib.scheduling.ui.home

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.session.SessionActivity
import br.com.dorvolio.ib.scheduling.R
import app.form.hideKeyboard
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import di.app.appModule

internal class SchedulingActivity : SessionActivity() {

    lateinit var navController: NavController

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded before super.onCreate so that any injection during creation can already resolve
        // from it. onDestroy unloads it again.
        loadKoinModules(appModule)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduling)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        navController = Navigation.findNavController(this, R.id.nav_host_scheduling)
        hideKeyboard(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(appModule)
    }

    /**
     * Lets the nav graph pop its own back stack first. Only when it has nothing to pop does the
     * default up handling run.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    companion object
}
