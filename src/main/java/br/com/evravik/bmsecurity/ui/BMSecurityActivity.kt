/*
 * Hosts the security flows in one navigation host. onCreate picks the OTP or authenticate graph
 * from the companion's activityType, loads the matching Koin modules first and passes the launch
 * extras as start arguments; onDestroy unloads the same module set. Back presses are routed per
 * destination: some pop inside the graph, and others end through handleExit, which finishes
 * through BMSecurity.customFinish. The companion fields are shared by every instance and are read
 * at creation.
 */
package br.com.evravik.bmsecurity.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmcommons.core.BaseActivity
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.setStatusBar
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.models.BMActivityType
import br.com.evravik.bmsecurity.models.OTPType
import security.KoinHolder
import security.di.otpModule
import security.di.passwordModule
import security.di.forgotPasswordModule

@SuppressLint("RestrictedApi")
class BMSecurityActivity : BaseActivity() {

    lateinit var navController: NavController
    var extras: Bundle? = null
    val stopPopFragments = listOf(R.id.newPasswordFragment, R.id.validateInfoFragment)

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the exit uses a fade-in with a slide-down instead of the
        // default transition.
        overridePendingTransition(
            br.com.evravik.bmcommons.R.anim.fade_in,
            br.com.evravik.bmcommons.R.anim.slide_out_down
        )
    }

    // Pops back when one of these destinations is still on the back stack, otherwise finishes the flow.
    fun handleExit(isCancelled: Boolean, shouldPopBackStack: Boolean = false) {
        // Entries are null for ids the current graph lacks, and the null check below skips them.
        val destinations = listOf(
            navController.findDestination(R.id.validateInfoFragment),
            navController.findDestination(chooseOtpFragmentId),
            navController.findDestination(R.id.checkHasPasswordFragment)
        )

        val backQueue = navController.currentBackStack.value
        val stopPopTo = backQueue.any { entry ->
            destinations.any { it != null && entry.destination.id == it.id }
        }

        // Example: if confirmOtpFragment was reached from chooseOtpFragment, that entry is on the
        // stack, so back pops to it. If confirmOtpFragment was the start destination, nothing
        // matches and the flow finishes.
        if (shouldPopBackStack && stopPopTo) {
            navController.popBackStack()
        } else {
            BMSecurity.customFinish(this, activityType, isCancelled)
        }
    }

    override fun onBackPressed() {
        val currentDestination = navController.currentDestination?.id

        when (currentDestination) {
            R.id.validateInfoFragment -> navController.popBackStack()
            R.id.newPasswordFragment -> navController.popBackStack()
            R.id.createPassword4DigitsFragment -> handleExit(isCancelled = false)
            confirmOtpFragmentId -> handleExit(isCancelled = false, shouldPopBackStack = true)
            else -> {
                // The default handling runs first, then handleExit, called without
                // shouldPopBackStack, always ends the flow through customFinish.
                super.onBackPressed()
                handleExit(isCancelled = false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.bm_security_activity_bm_security, null).also {
            // Fails fast with the resource name when the layout lacks the nav host container,
            // which the fragment lookup below depends on.
            ViewBindings.findChildViewById<FragmentContainerView>(it, R.id.nav_host_fragment) ?: run {
                throw NullPointerException(
                    "Missing required view with ID: " + it.resources.getResourceName(
                        R.id.nav_host_fragment
                    )
                )
            }
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        setContentView(view as ConstraintLayout)

        // Modules load before the graph is set so destinations can resolve their dependencies, and
        // the true argument lets definitions override ones already loaded. When KoinHolder.koin is
        // null, nothing is loaded.
        KoinHolder.koin?.apply {
            if (activityType == BMActivityType.OTP) {
                loadModules(listOf(otpModule), true)
            } else {
                loadModules(listOf(forgotPasswordModule, passwordModule), true)
            }
        }

        // The launch extras become the graph's start arguments, also on recreation.
        extras = intent.extras
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        when (activityType) {
            BMActivityType.OTP -> {
                val navGraph = navController.navInflater.inflate(navOtpGraphId)
                // ForgotPassword starts at the OTP choice screen; every other type, including
                // null, starts directly at confirmation.
                if (otpType is OTPType.ForgotPassword) {
                    navGraph.setStartDestination(chooseOtpFragmentId)
                } else {
                    navGraph.setStartDestination(confirmOtpFragmentId)
                }
                navController.setGraph(navGraph, extras)
            }

            BMActivityType.AUTHENTICATE -> {
                navController.setGraph(navAuthenticateGraphId, extras)
            }
        }

        overridePendingTransition(
            br.com.evravik.bmcommons.R.anim.slide_in_up,
            br.com.evravik.bmcommons.R.anim.no_animation
        )
        setStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.hideKeyboard()
        // Unloads the set chosen by the current activityType. Because it is a shared companion
        // field, changing it while this activity lives would unload a different set than onCreate
        // loaded.
        KoinHolder.koin?.apply {
            if (activityType == BMActivityType.OTP) {
                unloadModules(listOf(otpModule))
            } else {
                unloadModules(listOf(forgotPasswordModule, passwordModule))
            }
        }
    }

    companion object {
        /**
         * Read in onCreate, handleExit and onDestroy; defaults to OTP.
         */
        var activityType: BMActivityType = BMActivityType.OTP
        private val navOtpGraphId = R.navigation.nav_otp
        val navAuthenticateGraphId = R.navigation.nav_authenticate
        private val confirmOtpFragmentId = R.id.confirmOtpFragment
        private val chooseOtpFragmentId = R.id.chooseOtpFragment
        /**
         * Only checked against ForgotPassword when choosing the OTP start destination.
         */
        var otpType: OTPType? = null
    }
}
