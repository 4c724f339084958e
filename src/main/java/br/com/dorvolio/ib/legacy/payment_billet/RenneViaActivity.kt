/*
 * Hosts the billet payment navigation graph. It routes back presses first to registered fragments,
 * then by the current destination. It shows or hides a progress overlay and changes the status bar
 * color when IsLoadingEvent arrives. On the scan and success destinations, back either leaves
 * through the injected IAppNavigator or finishes the activity.
 */
package br.com.dorvolio.ib.legacy.payment_billet

import android.os.Bundle
import android.view.View
import app.fragment2.FragmentRegistrar
import app.fragment2.FragmentRegistry
import app.fragment2.BackPressListener
import app.session.SessionActivity
import br.com.dorvolio.ib.legacy.R
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.getKoin
import session.SessionFlags
import helpers.ActivityDelegate
import loading.IsLoadingEvent
import androidx.navigation.Navigation.findNavController
import app.navigation.IAppNavigator
import screen.ScreenExitHandler
import statusbar.setStatusBarColor

class RenneViaActivity : SessionActivity(), FragmentRegistrar {

    /**
     * Keeps registration order, so the fragment registered last gets the first chance at a back
     * press.
     */
    private val fragmentListeners = FragmentRegistry()

    private val navController by lazy {
        findNavController(this, R.id.nav_host_fragment_payment_billet)
    }

    /**
     * Resolved from Koin on first use, which happens only on the navigate branch of onBackPressed.
     */
    private val statusBarController: IAppNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<IAppNavigator>(IAppNavigator::class, null, null)
    }

    val activityDelegate by lazy {
        ActivityDelegate(this)
    }

    override fun unregisterFragment(fragment: BackPressListener) {
        fragmentListeners.fragments.remove(fragment)
    }

    override fun registerFragment(fragment: BackPressListener) {
        fragmentListeners.fragments.add(fragment)
    }

    override fun onBackPressed() {
        // The most recently registered fragment may consume the back press first
        fragmentListeners.fragments.lastOrNull()
            ?.takeIf { it.onBackPressed() }
            ?.let { return }

        // Scan and success screens leave the flow instead of stepping back. Every other
        // destination gets default back handling.
        when (navController.currentDestination?.id) {
            R.id.renneViaScanFragment,
            R.id.renneViaSuccessFragment -> {
                ScreenExitHandler.onExit(this)
                // The flag is cleared before navigating, so the pending navigation is used only
                // once.
                if (SessionFlags.pendingNavigation) {
                    SessionFlags.pendingNavigation = false
                    statusBarController.navigate(this, false)
                } else {
                    finish()
                }
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billet_payment)
    }

    /**
     * An event with isLoading true shows the overlay with the progress status bar color. Any other
     * value hides it and restores interaction_enable.
     */
    @Subscribe
    fun onIsLoadingEvent(event: IsLoadingEvent) {
        if (event.isLoading) {
            setStatusBarColor(
                this,
                R.color.status_bar_solid_progress_background
            )
            findViewById<View>(R.id.progress).visibility = View.VISIBLE
        } else {
            setStatusBarColor(
                this,
                R.color.interaction_enable
            )

            findViewById<View>(R.id.progress).visibility = View.GONE
        }
    }

    companion object {}
}
