/*
 * Hosts the profile navigation graph, picking its start screen from an intent flag, and defines
 * the Koin module that supplies the profile gateway and view models. onCreate must run first
 * because it sets navController, which onBackPressed reads. Entry and exit use paired slide
 * animations.
 */
package br.com.dorvolio.ib.profile

import profile.address.EditAddressViewModel
import appsflyer.cache.AppsFlyerCacheStore
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.profile.editInfo.EditInfoViewModel
import br.com.dorvolio.ib.profile.validateOtp.EditProfileOtpController
import jobprofile.JobEditViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.profile2.ProfileGateway
import app.profile2.ProfileRepository
import app.session.SessionActivity

class ProfileActivity : SessionActivity() {
    private lateinit var navController: NavController

    companion object {
        /**
         * ProfileGateway is one shared ProfileRepository. Each viewModel entry gets its
         * dependencies from the container, and the last two also take a SavedStateHandle passed in
         * as a parameter when resolved.
         */
        val profileModule = module {
            single<ProfileGateway> {
                ProfileRepository(
                    get()
                )
            }
            viewModel {
                EditInfoViewModel(get())
            }
            viewModel {
                EditProfileOtpController(get())
            }

            viewModel { JobEditViewModel(get(), get()) }
            viewModel { (handle: SavedStateHandle) ->
                ProfileViewModel(handle, get())
            }
            viewModel { (handle: SavedStateHandle) ->
                EditAddressViewModel(handle, get())
            }
        }

    }

    override fun finish() {
        super.finish()
        // Applied after super.finish() so the exit slides down, matching the slide-up entry set in
        // onCreate.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onBackPressed() {
        // The waiver status is set only when leaving from profileFragment; other destinations just
        // go back.
        if (navController.currentDestination?.id == R.id.profileFragment) {
            AppsFlyerCacheStore.setStatusWaiver(this)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // The intent's extras, also on recreation. The same bundle becomes the start arguments.
        val extras = intent.extras
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_profile) as NavHostFragment
        navController = navHostFragment.navController
        val navGraph =
            navController.navInflater.inflate(R.navigation.profile_nav_graph)
        navGraph.setStartDestination(
            if (extras?.getBoolean(
                    "request_registration_update"
                ) == true
            ) {
                R.id.informationUpdateFragment
            } else {
                R.id.profileFragment
            }
        )
        navController.setGraph(navGraph, extras)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
    }
}
