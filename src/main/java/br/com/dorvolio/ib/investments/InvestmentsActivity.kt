/*
 * Opens a portrait investments screen whose navigation graph starts at a destination the caller
 * picks. The companion's start method puts a "startDestination" extra on the launching intent, and
 * onCreate reads that extra back to set the graph's start before handing the graph to the
 * NavHostFragment. onCreate also registers the companion's Koin module, which binds a shared
 * AccountInfo and ProfileCombiner and builds the screens' view models per injection. Entry and
 * exit use paired slide animations set in onCreate and finish.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.account2.AccountRepository
import app.form.isActivityOnTop
import app.investment.args.InvestmentOptionsViewModel
import app.investments.requirement.RequirementSuitabilityViewModel
import app.investments.rescue.ConfirmRescueViewModel
import app.session.SessionActivity
import app.statement.StatementViewModel
import app.suitability.SuitabilityProfileViewModel
import app.suitability.nav.SuitabilityIntroViewModel
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.dorvolio.ib.investments.invest.adequacy.SuitabilityFlow
import br.com.dorvolio.ib.investments.rescue.amount.RescueAmountUseCase
import br.com.dorvolio.ib.investments.schedule.ScheduleViewModel
import br.com.dorvolio.ib.investments.trading_notes.TradingNotesViewModel
import rescue.RescueSuccessFactory
import invest.amount.InvestAmountViewModel
import invest.summary.nav.InvestSummaryFactory
import app.tornemex.TorneMexPresenter
import profile.ProfileCombiner
import profile.ProfileRepositoryImpl
import profile.ProfileViewModel
import suitability.SuitabilityQuizViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Hosts the investments navigation graph. The start screen is picked from the launch extras, also
 * on recreation.
 */
class InvestmentsActivity : SessionActivity() {

    /**
     * Assigned once in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var navController: NavController

    /**
     * The exit transition is set after super.finish so this screen slides down while the screen
     * beneath does not animate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, recreations included, so the module is loaded again each time.
        loadKoinModules(investmentsModule)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Set before the content so the screen slides up over a still previous screen.
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        setContentView(R.layout.activity_investments)

        // The launch extras are read on recreation too; the nav controller restores its own back
        // stack from the saved state.
        val bundle = intent.extras
        // The cast throws if the layout has no NavHostFragment with this id.
        val navHost = supportFragmentManager.run {
            findFragmentById(R.id.nav_host_investments) as NavHostFragment
        }

        navController = navHost.navController.also { controller ->
            controller.navInflater.inflate(
                R.navigation.investments_graph
            ).also { graph ->
                graph.setStartDestination(if (bundle != null) {
                    // getInt returns 0 when extras exist but hold no "startDestination" key.
                    bundle.getInt("startDestination")
                } else {
                    R.id.investmentsHomeFragment
                })

                // The same extras become the start destination's arguments, so the chosen fragment
                // can read any other launch values.
                controller.setGraph(graph, bundle)
            }
        }
    }

    /**
     * Named companion object holding the dependency module and the launch helper.
     */
    companion object launcher {

        /**
         * single definitions are built once and reused; factory definitions give a new instance on
         * every get, so each screen gets its own view model.
         */
        val investmentsModule = module {
            // Computed once, on first request, and reused, so this binding keeps the AccountInfo
            // found at that time.
            single { getAccountInfo(androidApplication()) }
            single<ProfileCombiner> { ProfileRepositoryImpl(get()) }
            factory(definition = ServicesInfoDetailViewModelDefinition)
            factory { ScheduleViewModel(get(), get(), get()) }
            factory { ConfirmRescueViewModel(get(), get()) }
            factory { RescueAmountUseCase(get(), get()) }
            factory(definition = ServicesAppViewModelDefinition)
            factory(definition = ServicesInfoWcViewModelDefinition)
            factory(definition = TradingNotesViewModelDefinition)
            factory(definition = HandleServicesInfoViewModelDefinition)
            factory { InvestmentOptionsViewModel(get()) }
            factory(definition = InfoViewModelDefinition)
            factory(definition = ServicesInfoViewModelDefinition)
            factory(definition = ServicesBasicViewModelDefinition)
            factory(definition = ServicesDetailViewModelDefinition)
            factory { SuitabilityQuizViewModel(get()) }
            factory { RequirementSuitabilityViewModel(get()) }
            factory { SuitabilityFlow(get()) }
            factory(definition = ProfileViewModelDefinition)
        }

        /**
         * Reuses AccountRepository.instance when set, and falls back to an empty AccountInfo when
         * the repository holds none, so callers never get null.
         */
        fun getAccountInfo(
            application: Application
        ): AccountInfo {
            // Lazily creates the shared repository instance on first use
            val repository = AccountRepository.instance
                ?: AccountRepository(
                    application
                ).also { AccountRepository.instance = it }

            return repository.accountInfo ?: AccountInfo()
        }

        fun start(
            context: Context,
            startDestination:
            Int
        ) {
            // takeUnless yields null when isActivityOnTop reports this activity, which skips
            // building and sending the intent.
            context.takeUnless {
                isActivityOnTop(it, InvestmentsActivity::class.java)
            }?.also { origin ->
                Intent(
                    origin,
                    InvestmentsActivity::class.java
                ).also { intent ->
                    intent.putExtra(
                        "startDestination",
                        startDestination
                    )

                    // Needed for startActivity to work from a context that is not an Activity,
                    // such as the application.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )

                    origin.startActivity(
                        intent
                    )
                }
            }
        }

    }

}
