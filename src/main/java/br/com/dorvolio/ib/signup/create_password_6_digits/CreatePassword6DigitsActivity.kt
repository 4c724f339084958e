/*
 * Runs a portrait-only screen that hosts a password-creation navigation flow. onCreate first fills
 * the shared UserValidationViewModel with document number, phone and email, then inflates the
 * layout and attaches the navigation graph. Slide-up and slide-down animations are applied on
 * entry and on finishAffinity, and back presses hide the keyboard first.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits

import android.content.pm.ActivityInfo
import android.os.BaseBundle
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.session.SessionActivity
import br.com.dorvolio.ib.signup.R
import app.di3.DiModules.mainModule
import app.form.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import user.validation.UserValidationViewModel

class CreatePassword6DigitsActivity: SessionActivity() {

    private val viewModel: UserValidationViewModel by viewModel()

    override fun finishAffinity() {
        super.finishAffinity()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The launching intent's extras, also after recreation
        val extras: BaseBundle = intent.extras!!
        // Each value is taken from the extras first, then from cacheStorage, then falls back to
        // "". For example, a missing ARG_CPF_CNPJ extra with a cached value uses the cached one.
        viewModel.documentNumber = extras.getString("ARG_CPF_CNPJ") ?: viewModel.cacheStorage.get(
            "ARG_CPF_CNPJ", String::class.java) ?: ""
        // Phone and email lookups are wrapped so that any exception yields "". The document-number
        // lookup above has no such guard.
        viewModel.phoneNumber = try {
            extras.getString("ARG_PHONE_NUMBER") ?: viewModel.cacheStorage.get(
                "ARG_PHONE_NUMBER", String::class.java) ?: ""
        }catch (e: Exception){
            ""
        }
        viewModel.email = try {
            extras.getString("ARG_EMAIL") ?: viewModel.cacheStorage.get(
                "ARG_EMAIL", String::class.java) ?: ""
        }catch (e: Exception){
            ""
        }
        setContentView(R.layout.activity_create_password_6_digits)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_create_password_6_digits) as NavHostFragment
        val navController = navHostFragment.navController
        // Passing savedInstanceState lets the nav controller restore its back stack after
        // recreation, instead of restarting at the start destination.
        navController.setGraph(R.navigation.create_password_6_digits_graph, savedInstanceState)
    }

    companion object {
        /**
         * Exposes steps as a static field on the activity class for Java callers.
         */
        @JvmField
        val steps = arrayOf(mainModule)
    }
}
