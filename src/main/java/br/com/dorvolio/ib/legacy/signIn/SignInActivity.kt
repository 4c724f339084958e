/*
 * Hosts the sign-in navigation graph. start packs the new-account and session-expired flags into
 * the launching intent. onCreate stores the app version code and a logged-out flag in preferences,
 * then sets the graph, starting at the register-user screen when the new-account flag is set, and
 * passes all extras to it as arguments.
 */
package br.com.dorvolio.ib.legacy.signIn

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import contract.AppDelegate

import br.com.dorvolio.ib.legacy.R

import app.form.hideKeyboard

import org.koin.android.ext.android.getKoin

import app.prefs.PreferencesManager

import app.session.SessionActivity

class SignInActivity : SessionActivity() {
    companion object {
        fun start(
            context: Context,
            isNewAccount: Boolean = false,
            newTask: Boolean = false,
            isSessionExpired: Boolean = false
        ) {

            Intent(context, SignInActivity::class.java).apply {
                putExtra("IS_NEW_ACCOUNT", isNewAccount)
                putExtra("IS_SESSION_EXPIRED", isSessionExpired)

                // Android requires this flag when context is not an Activity, such as an
                // application context.
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                context.startActivity(this)
            }

        }
    }

    private lateinit var navController: NavController
    /**
     * Resolved from Koin only on first use, which is in onCreate.
     */
    private val lazyVersionInfo =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AppDelegate>() }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signin)

        PreferencesManager.put(key = "PREF_VERSION_CODE_KEY", value = lazyVersionInfo.value.versionCode())
        // Marks the user as logged out each time this screen is created.
        PreferencesManager.put(key = "is_logged", value = false)

        // The intent extras are kept across recreation, so the flag below and the graph
        // arguments both come from them.
        val extra = intent.extras

        val host: NavHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_sign_in) as NavHostFragment

        navController = host.navController
        val inflater = navController.navInflater

        val signInGraph = inflater.inflate(R.navigation.signin_graph)

        if(extra?.getBoolean("IS_NEW_ACCOUNT") == true) {
            // Only this inflated copy gets the new start destination; the else branch sets the
            // graph from its resource id, keeping its default start.
            signInGraph.setStartDestination(R.id.registerUserFragment)
            navController.setGraph(signInGraph, extra)
        } else {
            navController.setGraph(R.navigation.signin_graph, extra)
        }

    }

}
