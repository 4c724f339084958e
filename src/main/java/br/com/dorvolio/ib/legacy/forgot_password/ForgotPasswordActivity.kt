/*
 * Starts the forgot-password flow: launch packs the document, digit type and unlock flag into the
 * intent, and onCreate registers this flow's Koin definitions, chooses the navigation start
 * destination from the digit type and passes the extras on; onDestroy unregisters the definitions.
 */
package br.com.dorvolio.ib.legacy.forgot_password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.legacy.R
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import app.session.SessionActivity

class ForgotPasswordActivity : SessionActivity() {

    private var isFourDigits: Boolean = false

    /**
     * Read once so that onDestroy unloads the same module instance that onCreate loaded, since
     * each access to the source builds a new one.
     */
    private val koinModule = KoinModuleDefinition.module

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        // The launch extras are used, also after recreation; if they are null
        // the next line throws.
        val bundle = intent.extras
        bundle!!
        // Only the exact value "FourDigits" sets the flag; any other or missing value keeps the
        // graph's declared start destination.
        isFourDigits = bundle.getString("typeDigits") == "FourDigits"
        // Loaded before the graph is set, so the definitions are present when navigation begins.
        loadKoinModules(koinModule)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_forgot_password) as NavHostFragment
        val graph = navHostFragment.navController.navInflater
            .inflate(R.navigation.forgot_password_nav)

        if (isFourDigits) {
            graph.setStartDestination(R.id.validateInfoFragment)
        }
        // The launch extras become the start destination's arguments.
        navHostFragment.navController.setGraph(graph, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(koinModule)
    }

    companion object {
        /**
         * startSixDigits calls it with isUnlock left false.
         */
        fun launch(
            context: Context,
            document: String,
            typeDigits: String,
            isUnlock: Boolean = false,
        ) {
            val intent = Intent(context, ForgotPasswordActivity::class.java)
            intent.putExtra("document", document)
            intent.putExtra("typeDigits", typeDigits)
            intent.putExtra("isUnlock", isUnlock)
            context.startActivity(intent)
        }


        fun startSixDigits(context: Context, document: String) {
            launch(context, document, "SixDigits")
        }
    }

}
