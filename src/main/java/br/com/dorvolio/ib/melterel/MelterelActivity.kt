/*
 * Hosts a navigation graph in a session activity that slides up when it opens and down when it
 * finishes. The pix limits Koin module is loaded in onCreate and unloaded in onDestroy, so its
 * bindings exist only while this activity is alive, and up navigation is tried on the nav
 * controller first.
 */
package br.com.dorvolio.ib.melterel

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import ib.PixLimitsModule
import app.session.SessionActivity

class MelterelActivity : SessionActivity() {

    companion object {}

    lateinit var navController: NavController

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded before super.onCreate, which may restore fragments that inject from this module.
        loadKoinModules(PixLimitsModule.pixLimitsModule)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_melterel)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        navController = findNavController(R.id.nav_host_melterel)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(PixLimitsModule.pixLimitsModule)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the nav graph has no entry to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
