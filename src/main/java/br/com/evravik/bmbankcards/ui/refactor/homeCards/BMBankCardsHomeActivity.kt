package br.com.evravik.bmbankcards.ui.refactor.homeCards

import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmcommons.core.BaseActivity
import br.com.evravik.bmcommons.extensions.showModalError
import c30.i_2
import com.facebook.drawee.view.SimpleDraweeView
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder
import events.NoConnectionEvent
import java.lang.reflect.InvocationTargetException
import org.greenrobot.eventbus.ThreadMode

class BMBankCardsHomeActivity : BaseActivity() {

    @JvmField
    val subscribers = listOf(CardsModules.cardsModule)
    @i_2(threadMode = ThreadMode.MAIN)
    private fun connectionError(@Suppress("UNUSED_PARAMETER") events: NoConnectionEvent) {
        showModalError(
            imgRes = R.drawable.ic_error_connection,
            title = getString(R.string.no_internet_connection),
            msg = getString(R.string.no_internet_connection_description),
        ) {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(br.com.evravik.bmcommons.R.anim.no_animation, br.com.evravik.bmcommons.R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, while BMBankInvoicesActivity makes this call only after
        // setContentView. It is skipped when koin is null, and onDestroy passes the same
        // subscribers list to d.
        SharedSessionHolder.koin?.c(subscribers, true)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            R.layout.bm_bank_cards_activity_bank_cards_home, null, false)
        val navHostId = R.id.nav_host_bank_cards_home
        // The layout is checked before setContentView, so a layout without the nav host fails at
        // once with the missing resource name. The cast below also requires the layout root to be
        // a ConstraintLayout.
        if ((k5.b_2.a(view, navHostId) as FragmentContainerView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(navHostId))
        }
        setContentView(view as ConstraintLayout)
        // Saved state takes priority over intent extras, and o1.d_2.a() is used only when both are
        // null.
        val args = savedInstanceState ?: intent.extras ?: o1.d_2.a()
        overridePendingTransition(br.com.evravik.bmcommons.R.anim.slide_in_up, br.com.evravik.bmcommons.R.anim.no_animation)
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host_bank_cards_home) as NavHostFragment
        navHostFragment.navController.y(R.navigation.bank_cards_home_graph, args)

        // Fresco setup: native code loader, image pipeline and drawee views
        bm.b_2.d()
        // The flag is set only on the first pass. Later passes, such as a recreated activity, log
        // the warning and still run the whole setup below.
        if (xk.b_2.a) {
            rv.b_2.v(
                xk.b_2::class.java,
                "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
            )
        } else {
            xk.b_2.a = true
        }
        b6.k_2.c = true
        // The check is made under the lock on gm.a_2's class, and reflection is tried only while
        // gm.a_2.b is null.
        val nativeLoaderReady = synchronized(gm.a_2::class.java) {
            gm.a_2.b != null
        }
        if (!nativeLoaderReady) {
            bm.b_2.d()
            // Each of the four reflection failures falls back to the same gm.a_2.a call. Any other
            // exception propagates, and the finally block still runs.
            try {
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                    .getMethod("init", Context::class.java).invoke(null, this)
            } catch (e: ClassNotFoundException) {
                gm.a_2.a(a40.b_2())
            } catch (e: IllegalAccessException) {
                gm.a_2.a(a40.b_2())
            } catch (e: InvocationTargetException) {
                gm.a_2.a(a40.b_2())
            } catch (e: NoSuchMethodException) {
                gm.a_2.a(a40.b_2())
            } finally {
                bm.b_2.d()
            }
        }
        // The builder and the drawee views get the application context, while the reflective init
        // above gets this activity.
        val appContext = applicationContext
        synchronized(pl.l_2::class.java) {
            bm.b_2.d()
            val builder = pl.i_2.a_2(appContext)
            pl.l_2.i(pl.i_2(builder))
            bm.b_2.d()
        }
        bm.b_2.d()
        SimpleDraweeView.initialize(xk.e_2(appContext))
        bm.b_2.d()
        bm.b_2.d()
    }

    override fun onDestroy() {
        super.onDestroy()
        SharedSessionHolder.koin?.d(subscribers)
    }

    companion object
}
