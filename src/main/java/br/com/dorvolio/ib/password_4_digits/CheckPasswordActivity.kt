/*
 * Runs a flow that checks for, creates or checks a 4-digit password, and hands a
 * TransactionTokenResult back to the activity that launched it. onCreate inflates the layout,
 * takes the NavController from the hosted NavHostFragment and starts the password graph with the
 * launch extras. Every exit goes through finishWithResult: the fragments' close button, the static
 * finishWithFailure, and back on the insert and check screens. The Koin module supplies the view
 * models that those fragments use.
 */
package br.com.dorvolio.ib.password_4_digits

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.form.hideKeyboard
import app.session.SessionActivity
import br.com.dorvolio.ib.commons.models.TransactionTokenResult
import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordUseCase
import br.com.dorvolio.ib.password_4_digits.check_password.CheckPasswordFlow
import br.com.dorvolio.ib.password_4_digits.create_password.CreatePasswordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class CheckPasswordActivity : SessionActivity() {

    /**
     * Assigned in onCreate and read by onBackPressed, so nothing may use it before onCreate has
     * run.
     */
    private lateinit var navController: NavController

    /**
     * The fragment is looked up again on each access, and the hard cast throws if the id finds no
     * fragment or a fragment of another type.
     */
    private val checkHasPasswordFragment
        get() = supportFragmentManager.findFragmentById(R.id.fragment_check_password) as NavHostFragment

    companion object {

        /**
         * Each entry resolves its service with get(). CreatePasswordViewModel is the only entry
         * that takes a parameter: a SavedStateHandle that the requesting fragment must supply.
         */
        val checkPasswordModule = module {

            //CheckHasPassword
            viewModel {
                CheckHasPasswordUseCase(
                    services = get()
                )
            }
            //CreatePassword
            viewModel { (savedStateHandle: SavedStateHandle) ->
                CreatePasswordViewModel(
                    savedStateHandle = savedStateHandle,
                    service = get()
                )
            }

            viewModel {
                CheckPasswordFlow(
                    services = get()
                )
            }
        }

        /**
         * This static form lets fragments that hold only an activity reference end the flow with a
         * Fail result.
         */
        fun finishWithFailure(activity: CheckPasswordActivity) {
            activity.finishWithResult(TransactionTokenResult.Fail(""))
        }
    }

    fun finishWithFailure() {
        finishWithFailure(this)
    }

    /**
     * The caller receives the result under the "transaction_token_result" extra, and the result
     * object decides the result code itself. The exit animation is set after finish so that it
     * applies to this closing activity.
     */
    fun finishWithResult(result: TransactionTokenResult) {
        val intentResult = Intent().apply {
            putExtra("transaction_token_result", result)
        }
        setResult(result.resultCode(), intentResult)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down)
    }

    /**
     * On the insert and check password screens, back ends the flow with a Fail result, and super
     * does not run afterwards.
     */
    override fun onBackPressed() {
        if (navController.currentDestination?.id == R.id.insertPasswordFragment) {
            finishWithFailure(this)
            return
        }
        if (navController.currentDestination?.id == R.id.checkPasswordFragment) {
            finishWithFailure(this)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_password)

        // The launch extras are the navigation graph's start arguments, also after recreation.
        val extras = intent.extras
        navController = checkHasPasswordFragment.navController

        navController.setGraph(R.navigation.nav_check_password, extras)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is hidden after super.onDestroy, so it does not stay open once the flow's
        // screens are gone.
        hideKeyboard(this)
    }
}
