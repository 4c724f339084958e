/*
 * Hosts the totp_graph navigation graph, which it installs into the layout's NavHostFragment at
 * creation. The activity enters with a slide-up animation and leaves on back with a slide-down
 * animation.
 */
package br.com.evravik.otp.activities

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import br.com.evravik.otp.R

class TotpActivity : androidx.appcompat.app.AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_totp)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_totp_home) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.totp_graph), null
        )
        // This runs after setContentView, so the slide-up applies as the activity opens while the
        // outgoing screen uses no_animation.
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
    }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down); //fechar
    }
}
