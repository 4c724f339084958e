/*
 * Hosts the Pix home navigation graph in a portrait-locked activity that slides up on open and
 * down on close. onCreate registers a Koin module of ViewModel factories, starts the graph and, on
 * first creation only, jumps to the screen named by the intent's routeName. onDestroy unloads the
 * module again. Every ViewModel built by the module receives account data from getAccountInfo,
 * which reuses or creates the shared AccountRepository.
 */
package br.com.dorvolio.ib.pix.pix_home

import app.account2.AccountRepository
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.pix.R
import br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key.OtpKeyPixSender
import br.com.dorvolio.ib.pix.pix_generate_keys.review_key.ReviewKeyViewModel
import br.com.dorvolio.ib.pix.pix_my_keys.my_keys.MyKeysViewModel
import app.form.hideKeyboard
import pix.generatekey.navigation.PixGenerateKeyInteractor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import talvizo.RandomKeyViewModel
import app.session.SessionActivity

class HomePixActivity : SessionActivity() {
    lateinit var navController: NavController
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
    }

    /**
     * Sets the graph with the extras as start-destination arguments. If an ID is given, it then
     * navigates there with the same extras, so the target sits above the start destination on the
     * back stack. For example, "myTalviZoRoute" opens myKeysFragment on top of the graph's start.
     */
    fun startNavGraph(@IdRes directionId: Int?, extras: Bundle?) {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_home_pix) as NavHostFragment

        // navController is assigned only here, so reading it before startNavGraph has run throws.
        navController = navHost.navController

        navController.setGraph(R.navigation.home_pix_graph, extras)

        directionId?.let { id ->
            navController.navigate(id, extras, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_pix)
        // Paired with unloadKoinModules in onDestroy, so the ViewModel definitions are registered
        // only while this activity is alive.
        loadKoinModules(koinModule)
        hideKeyboard(this)

        // The launch intent always supplies the arguments; on recreation the graph restores its
        // own back stack, so routeName is only followed on first creation.
        val extras = intent.extras
        val route = if (savedInstanceState == null) extras?.getString("routeName") else null

        if (route.isNullOrEmpty()) {
            startNavGraph(null, extras)
        } else {
            when (route) {
                "registerPixKeyRoute" -> startNavGraph(
                    R.id.homeGenerateKeysFragment,
                    extras,
                )

                "myTalviZoRoute" -> startNavGraph(
                    R.id.myKeysFragment,
                    extras,
                )

                "pixLimitsRoute" -> startNavGraph(
                    R.id.pix_limits_nav_graph,
                    extras,
                )
            }
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // This enter animation matches the slide_out_down exit set in finish.
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(koinModule)
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard(this)
    }

    companion object {
        val koinModule = module {

            // Each ViewModel below calls getAccountInfo itself rather than resolving this single,
            // so it reads the account info that is current when that ViewModel is created.
            single { getAccountInfo(get()) }

            viewModel {
                PixGenerateKeyInteractor(
                    get(),
                    getAccountInfo(get())
                )
            }

            viewModel { OtpKeyPixSender(get()) }

            viewModel {
                ReviewKeyViewModel(
                    get(),
                    getAccountInfo(get())
                )
            }

            viewModel {
                RandomKeyViewModel(
                    get(),
                    getAccountInfo(get())
                )
            }

            // The SavedStateHandle is not resolved from Koin; the caller must pass it as a
            // definition parameter.
            viewModel { (handle: SavedStateHandle) ->
                MyKeysViewModel(
                    handle,
                    get(),
                    getAccountInfo(get())
                )
            }
        }

        fun getAccountInfo(application: Application): AccountInfo {
            // Lazily creates the shared repository on first access
            var repository = AccountRepository.instance
            if (repository == null) {
                repository = AccountRepository(application)
                AccountRepository.instance = repository
            }
            // A repository without account info yields a default AccountInfo, so callers never
            // receive null.
            return repository.accountInfo ?: AccountInfo()
        }
    }
}
