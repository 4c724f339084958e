/*
 * Runs the liveness capture screen. The caller's start intent carries the requested actions,
 * encoded as OzAction ordinals by createStartIntent and decoded lazily by actions. On first
 * creation the activity inflates its layout and asks for camera permission; once granted, it sets
 * up the preview and hands the actions to a presenter. Results go back through finish(resultCode,
 * ...), which packs an optional error message and media array into the result intent. The activity
 * finishes itself in onStop, and back press calls shutDown(13).
 */
package io.unico.liveness.sdk.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.Icon
import io.unico.liveness.sdk.databinding.ActivityActionBinding
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.screens.presentation.LivenessMVPContract
import io.unico.liveness.sdk.screens.presentation.LivenessPresenterFactory
import io.unico.liveness.sdk.utils.applyLocale
import androidx.lifecycle.lifecycleScope

public class LivenessActivity : AppCompatActivity(), LivenessAndroidView {

    override var binding: ActivityActionBinding? = null

    override val activity: Activity
        get() = this

    override fun getContext(): Context = this

    override var localeContext: Context? = null

    override var presenter: LivenessMVPContract.Presenter? = null

    override val customization = OzLivenessSDK.config.customization

    override val allowDebugVisualization = OzLivenessSDK.config.allowDebugVisualization

    override var lowLightWasDetected = false

    override var scanAnimator: ViewPropertyAnimator? = null

    override var currentIcon: Icon? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // localeContext holds a copy of the base context with the SDK's configured locale applied,
        // while the activity itself is attached to newBase unchanged.
        localeContext = newBase.applyLocale(OzLivenessSDK.config.locale)
    }

    /**
     * Each int indexes OzAction.values(), undoing createStartIntent, so [2, 0] becomes the third
     * declared action followed by the first. A missing extra yields an empty list, and an index
     * outside the enum throws on first access.
     */
    override val actions: List<OzAction> by lazy {
        intent.getIntArrayExtra("io.unico.liveness.sdk.ACTIONS")?.map { OzAction.values()[it] } ?: listOf()
    }

    override fun onBackPressed() {
        OzLogger.log("OzLivenessSDK", "back or close pressed")
        shutDown(13)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is created before the permission request, so it already exists when the
        // permission callback runs. It uses the activity's lifecycle scope.
        presenter = LivenessPresenterFactory.create(this, lifecycleScope)
        OzLogger.log("OzLivenessSDK", "Liveness activity onCreate")

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val binding = ActivityActionBinding.inflate(layoutInflater).also { setContentView(it.root) }

        if (customization.hideStatusBar) binding.hideStatusBar()
        initView(binding)
        // The property is set only after initView, and the permission callback reads it through
        // binding?.
        this.binding = binding

        // Permission is requested only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released and both references are cleared, so nothing keeps the
        // destroyed activity's views.
        presenter?.onDestroy()
        presenter = null
        binding = null
    }

    override fun onStop() {
        OzLogger.log("OzLivenessSDK", "Liveness activity onStop")
        // Liveness is stopped before super.onStop, and the activity then finishes, so leaving the
        // screen ends the session rather than pausing it.
        presenter?.stopLiveness()
        super.onStop()
        finish()
    }

    private fun ActivityActionBinding.hideStatusBar() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, root).hide(WindowInsetsCompat.Type.systemBars())
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // When the top inset is zero, the status bar spacer keeps its height from the layout.
            if (insets.top != 0) {
                statusBar.layoutParams = (statusBar.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = insets.top
                }
            }
            // The cast requires the root view's parent to be a FrameLayout. The bottom margin
            // keeps content clear of the navigation bar.
            view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = insets.bottom
            }
            // Returning CONSUMED stops the insets from being dispatched to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun finish(resultCode: Int, errorMessage: String?, mediaList: Array<OzAbstractMedia>?) {
        with(Intent()) {
            // The error message and media array are each added only when non-null. setResult runs
            // before finish so the caller receives it.
            errorMessage?.let { putExtra("io.unico.liveness.sdk.ERROR_MESSAGE", errorMessage) }
            mediaList?.let { putExtra("io.unico.liveness.sdk.MEDIA_RESULT", it) }
            setResult(resultCode, this)
            finish()
        }
    }

    /**
     * The launcher is registered in a field initializer, before the activity starts, as the
     * Activity Result API requires.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                binding?.let { initPreview(it) }
                presenter?.startLiveness(this, actions)
            } else {
                // A denied permission finishes the activity without setting a result, so unless
                // one was set earlier the caller gets RESULT_CANCELED.
                finish()
            }
        }

    public companion object {
        internal fun createStartIntent(context: Context, actions: List<OzAction>): Intent =
            Intent(context, LivenessActivity::class.java).apply {
                // Ordinals tie the payload to OzAction's declaration order, which actions relies
                // on when decoding.
                val intActions = actions.map { it.ordinal }.toIntArray()
                putExtra("io.unico.liveness.sdk.ACTIONS", intActions)
            }
    }
}
