/*
 * Runs a liveness capture screen whose settings and listener are passed through static fields
 * rather than the Intent. start() fills those fields and then launches the activity. onCreate
 * inflates the layout, applies the configured texts and colors, and hands the parsed actions to a
 * DorothyFlowController. The controller also receives two callbacks: one that suspends until the
 * listener returns the encrypted result, and one that forwards completion. The public show methods
 * switch between the predict-loading layout and the try-again layout.
 */
package io.unico.liveness.dorothy.presentation

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.privora.acessobio_android.R
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.sdk.capture.ActionParser
import io.unico.sdk.capture.ActivityDorothyBinding
import io.unico.sdk.capture.CaptureErrors
import io.unico.sdk.capture.CaptureResult
import io.unico.sdk.capture.ColorConfig
import io.unico.sdk.capture.DorothyConfig
import io.unico.sdk.capture.DorothyFlowController
import io.unico.sdk.capture.DorothyListener
import io.unico.sdk.capture.EncryptedCallback
import io.unico.sdk.capture.TextConfig
import io.unico.sdk.capture.TryAgainTexts
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DorothyActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDorothyBinding

    /**
     * The binding must exist before texts and colors are applied, and the flow starts last so that
     * the screen is styled before capture begins.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDorothyBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        bindTexts()
        applyColors()
        startFlow()
    }

    private fun bindTexts() {
        // textConfig is whatever start() stored; if start() never ran, it is a default
        // TextConfig().
        val strings = TryAgainTexts(textConfig)
        binding.titleText.text = strings.title()
        binding.messageText.text = strings.message()
        binding.tryAgainButton.text = strings.buttonText()
    }

    // Without a color configuration each color comes from its color resource.
    private fun applyColors() {
        binding.container.setBackgroundColor(colorConfig?.backgroundColor() ?: getColor(R.color.dorothyColorBackground))
        // Both progress bars use the same progress color, with the same fallback resource.
        binding.captureProgress.indeterminateTintList = ColorStateList.valueOf(
            colorConfig?.progressColor() ?: getColor(R.color.dorothyProgressBarCapture)
        )
        binding.predictProgress.indeterminateTintList = ColorStateList.valueOf(
            colorConfig?.progressColor() ?: getColor(R.color.dorothyProgressBarCapture)
        )
        val textColor = colorConfig?.textColor() ?: getColor(R.color.dorothyTextColor)
        binding.messageText.setTextColor(textColor)
        binding.titleText.setTextColor(textColor)
        // If the drawable cannot be loaded, tintDrawable returns null and the icon keeps its
        // layout drawable.
        tintDrawable(R.drawable.dorothy_alert_circle, textColor)?.let { binding.alertIcon.setImageDrawable(it) }
        binding.alertIcon.backgroundTintList = ColorStateList.valueOf(textColor)
        // The button background is tinted with the button color, not the text color.
        tintDrawable(
            R.drawable.dorothy_try_again_button_background,
            colorConfig?.buttonColor() ?: getColor(R.color.dorothyButtonColor)
        )?.let { binding.tryAgainButton.background = it }
        val textButtonColor = colorConfig?.buttonTextColor() ?: getColor(R.color.dorothyTextButtonColor)
        binding.tryAgainButton.setTextColor(textButtonColor)
    }

    /**
     * SRC_ATOP keeps the drawable's own alpha shape and replaces its pixels with the given color.
     */
    private fun tintDrawable(drawable: Int, textColor: Int): Drawable? =
        ResourcesCompat.getDrawable(resources, drawable, null)
            ?.apply { colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP) }

    private fun startFlow() {
        // actions stays null when no action names were stored, or when the parser returns null.
        val actions: List<OzAction>? = actionNames?.let { ActionParser().parse(it) }
        if (actions == null) {
            // The default error is passed to the listener together with finish(), so the listener
            // decides when the activity closes; if listener is null, nothing is reported and the
            // activity stays open.
            listener?.closeSDK(CaptureResult.Error(CaptureErrors.Default.create()), null) { finish() }
            return
        }
        // The controller receives this activity, the encryption step as a suspending lambda, and a
        // lambda that forwards the enabled flag to onCompleted.
        DorothyFlowController(
            this,
            actions,
            listener,
            flowMode,
            { result: CaptureResult<*> -> getEncryptedCallback(result) },
            { enabled: Boolean -> listener?.onCompleted(enabled) },
            featureId
        ).start()
    }

    // Suspends until the listener hands back the encrypted value; a null value becomes an empty string.
    private suspend fun getEncryptedCallback(result: CaptureResult<*>): String =
        suspendCancellableCoroutine { continuation ->
            listener?.encrypt(result, object : EncryptedCallback {
                override fun onEncrypted(encrypted: String?) {
                    // The coroutine resumes only once the listener invokes onEncrypted.
                    continuation.resume(encrypted ?: "")
                }
            })
        }

    /**
     * Hides the capture spinner and the retry view and shows only the predict-loading view.
     */
    fun showPredictLoading() {
        binding.captureProgress.visibility = View.GONE
        binding.tryAgainLayout.visibility = View.GONE
        binding.predictLoadingLayout.visibility = View.VISIBLE
    }

    /**
     * Each call replaces the button's click handler, so only the latest action runs;
     * captureProgress is not made visible again here.
     */
    fun showTryAgainScreen(action: () -> Unit) {
        binding.predictLoadingLayout.visibility = View.GONE
        binding.tryAgainLayout.visibility = View.VISIBLE
        binding.tryAgainButton.setOnClickListener { action() }
    }

    companion object {

        /**
         * These fields are shared by every instance and keep their values until the next start()
         * call.
         */
        private var textConfig = TextConfig()
        private var featureId = ""
        private var actionNames: List<String>? = null

        private var colorConfig: ColorConfig? = null

        private var flowMode: Int = 0

        private var listener: DorothyListener? = null

        /**
         * The fields are assigned before startActivity so that the new instance's onCreate reads
         * this call's configuration.
         */
        fun start(context: Context, config: DorothyConfig, listener: DorothyListener) {
            Intent(context, DorothyActivity::class.java).also {
                colorConfig = config.colorConfig()
                actionNames = config.actions()
                this.listener = listener
                flowMode = config.flowMode()
                featureId = config.featureId()
                textConfig = config.textConfig()
                context.startActivity(it)
            }
        }
    }
}
