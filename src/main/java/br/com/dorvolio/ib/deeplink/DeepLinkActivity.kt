/*
 * Hosts navigation for an incoming deep link. It resolves the link from the intent's DEEP_LINK
 * extra and passes it, with the intent's data URI, to the view model, then opens the link's
 * destination in the nav host. The Koin module is loaded in onCreate before the lazily injected
 * view model is first used, and it is unloaded in onDestroy.
 */
package br.com.dorvolio.ib.deeplink

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import databinding.ActivityDeeplinkBinding
import app.deeplink.flow.DeepLinkResolver
import app.deeplink.flow.DeepLinkStateCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.session.SessionActivity
import app.ui.binding.ErrorViewBinding

internal class DeepLinkActivity : SessionActivity() {

    internal val router by inject<DeepLinkViewModel>()

    private val resolver by inject<DeepLinkResolver>()

    // Inflates the layout and binds its required child views by hand
    internal val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_deeplink, null, false)
        // id holds the last view looked up, so the exception below names whichever required view
        // was missing.
        var id = R.id.error_layout
        val errorLayout = ViewBindings.findChildViewById<View>(view, id)
        if (errorLayout != null) {
            val errorBinding = ErrorViewBinding.bind(errorLayout)
            id = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
            if (progress != null) {
                return@lazy ActivityDeeplinkBinding(view as ConstraintLayout, errorBinding, progress)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    internal val deepLink by lazy {
        // Throws if the DEEP_LINK extra is absent; it is lazy, so onCreate and navigate share one
        // resolved DeepLink.
        resolver.resolve(intent.getStringExtra("DEEP_LINK")!!)
    }

    internal val uri by lazy {
        // Throws if the intent has no data URI.
        intent.data!!
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This enter animation pairs with the slide-out-down exit in finish.
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        // This must run before router is first touched, because the view model definition that
        // inject needs lives in this module.
        loadKoinModules(diModule)
        setContentView(binding.root)
        lifecycleScope.launch(block = DeepLinkStateCollector(this))
        router.resolveDeepLink(deepLink, uri)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This balances loadKoinModules from onCreate.
        unloadKoinModules(diModule)
    }

    internal fun navigate(bundle: Bundle?) {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment).let { navFragment ->
            navFragment as NavHostFragment
            // The nav host view is made visible before navigating to the deep link's destination
            // with the given arguments.
            navFragment.view?.visibility = View.VISIBLE
            navFragment.navController.navigate(deepLink.destinationId, bundle)
        }
    }

    companion object {
        internal val diModule = module {
            viewModel(definition = RouterViewModelFactory)
        }
    }
}
