/*
 * Hosts the bank-cards home navigation graph and prepares the Fresco image pipeline used by drawee
 * views. onCreate first loads the cards Koin module into the shared Koin instance, then inflates
 * the layout and checks that the nav host exists. It passes the launch extras to the graph as
 * start arguments, then marks Fresco initialized and sets up the native loader, the image pipeline
 * and the SimpleDraweeView controller supplier. onDestroy unloads the same module list. A
 * NoConnectionEvent shows an error modal that closes the activity, and entry and exit both animate
 * vertically.
 */
package br.com.evravik.bmbankcards.ui.refactor.homeCards

import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmcommons.core.BaseActivity
import br.com.evravik.bmcommons.extensions.showModalError
import org.greenrobot.eventbus.Subscribe
import com.facebook.drawee.view.SimpleDraweeView
import app.cards.di.CardsModules
import app.cards.di.SharedSessionHolder
import events.NoConnectionEvent
import java.lang.reflect.InvocationTargetException
import org.greenrobot.eventbus.ThreadMode
import androidx.core.os.bundleOf

class BMBankCardsHomeActivity : BaseActivity() {

    @JvmField
    val subscribers = listOf(CardsModules.cardsModule)
    /**
     * Runs on the main thread when a NoConnectionEvent is posted. Only the event's type matters.
     * The modal's callback calls finish, so the slide-down exit animation plays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectionError(@Suppress("UNUSED_PARAMETER") events: NoConnectionEvent) {
        showModalError(
            icon = R.drawable.ic_error_connection,
            title = getString(R.string.no_internet_connection),
            description = getString(R.string.no_internet_connection_description),
        ) {
            finish()
        }
    }

    /**
     * Runs the slide_out_down exit after the activity finishes, mirroring the slide_in_up entry
     * set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(br.com.evravik.bmcommons.R.anim.no_animation, br.com.evravik.bmcommons.R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The module is loaded before super.onCreate, so its dependencies exist before the base
        // class setup and before any fragments are restored there. With override allowed, a
        // definition that is already registered is replaced. If koin is null, nothing is loaded.
        SharedSessionHolder.koin?.loadModules(subscribers, true)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(
            R.layout.bm_bank_cards_activity_bank_cards_home, null, false)
        val navHostId = R.id.nav_host_bank_cards_home
        // Checks that the nav host child exists before the view is set as content. If it is
        // missing, an NPE names the resource instead of failing later in findFragmentById.
        if ((androidx.viewbinding.ViewBindings.findChildViewById(view, navHostId) as FragmentContainerView?) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(navHostId))
        }
        setContentView(view as ConstraintLayout)
        // The intent extras, also after recreation; bundleOf() is used only when they are null.
        val args = intent.extras ?: bundleOf()
        overridePendingTransition(br.com.evravik.bmcommons.R.anim.slide_in_up, br.com.evravik.bmcommons.R.anim.no_animation)
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.nav_host_bank_cards_home) as NavHostFragment
        // The extras become the start destination's arguments. An empty bundle is passed when the
        // intent has none.
        navHostFragment.navController.setGraph(R.navigation.bank_cards_home_graph, args)

        // Fresco setup: native code loader, image pipeline and drawee views
        com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
        // If Fresco is already initialized, the code only logs a warning. Otherwise it sets
        // Fresco's private static sIsInitialized flag by reflection, so later hasBeenInitialized
        // calls return true even though Fresco.initialize is never called here.
        if (com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.common.logging.FLog.w(
                com.facebook.drawee.backends.pipeline.Fresco::class.java,
                "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
            )
        } else {
            com.facebook.drawee.backends.pipeline.Fresco::class.java.getDeclaredField("sIsInitialized").apply { isAccessible = true }.setBoolean(null, true)
        }
        com.facebook.imagepipeline.core.NativeCodeSetup.setUseNativeCode(true)
        // The check is made under the lock on NativeLoader's class, and reflection is tried only while
        // no NativeLoader delegate is set.
        val nativeLoaderReady = synchronized(com.facebook.soloader.nativeloader.NativeLoader::class.java) {
            com.facebook.soloader.nativeloader.NativeLoader.isInitialized()
        }
        // Tries NativeCodeInitializer.init(Context) with this activity by reflection. A missing
        // class or method, an access failure, or an exception thrown inside init all fall back to
        // a SystemDelegate loader.
        if (!nativeLoaderReady) {
            com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
            // Each of the four reflection failures falls back to the same NativeLoader.init call. Any other
            // exception propagates, and the finally block still runs.
            try {
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                    .getMethod("init", Context::class.java).invoke(null, this)
            } catch (e: ClassNotFoundException) {
                com.facebook.soloader.nativeloader.NativeLoader.init(com.facebook.soloader.nativeloader.SystemDelegate())
            } catch (e: IllegalAccessException) {
                com.facebook.soloader.nativeloader.NativeLoader.init(com.facebook.soloader.nativeloader.SystemDelegate())
            } catch (e: InvocationTargetException) {
                com.facebook.soloader.nativeloader.NativeLoader.init(com.facebook.soloader.nativeloader.SystemDelegate())
            } catch (e: NoSuchMethodException) {
                com.facebook.soloader.nativeloader.NativeLoader.init(com.facebook.soloader.nativeloader.SystemDelegate())
            } finally {
                com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
            }
        }
        // The pipeline config and the controller supplier get the application context, which
        // outlives this activity.
        val appContext = applicationContext
        // Builds a default pipeline config and installs it in ImagePipelineFactory while holding
        // the lock on that class.
        synchronized(com.facebook.imagepipeline.core.ImagePipelineFactory::class.java) {
            com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
            val builder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(appContext)
            com.facebook.imagepipeline.core.ImagePipelineFactory.initialize(builder.build())
            com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
        }
        com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
        // Gives every SimpleDraweeView a supplier of pipeline-backed controller builders, so the
        // drawee views in the graph's fragments can load images.
        SimpleDraweeView.initialize(com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier(appContext))
        com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
        com.facebook.imagepipeline.systrace.FrescoSystrace.isTracing()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the modules loaded in onCreate. If koin is null, this does nothing.
        SharedSessionHolder.koin?.unloadModules(subscribers)
    }

    companion object
}
