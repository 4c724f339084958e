/*
 * Implements, as default methods, the Android side of the liveness screen's view contract. The
 * implementing class supplies the customization, the contexts, the binding and mutable state slots
 * (scanAnimator, currentIcon, lowLightWasDetected and the presenter's shutDowned flag), and these
 * methods read and update them. initView styles the bound layout from UICustomization, and
 * initPreview hands the binding to the presenter. Later presenter callbacks resize the face frame,
 * show hints and Lottie icons, run a two-leg scan of the center hint, and raise screen brightness
 * once when light is low. shutDown runs at most once per presenter and ends in finish on the UI
 * thread. Work that needs real view sizes is posted to the root view so it runs after layout.
 */
package io.unico.liveness.sdk.screens

import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.util.TypedValue
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import io.unico.liveness.sdk.R
import io.unico.liveness.sdk.core.OzLivenessResultCode
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.Icon
import io.unico.liveness.sdk.customization.Image
import io.unico.liveness.sdk.customization.Orientation
import io.unico.liveness.sdk.customization.UICustomization
import io.unico.liveness.sdk.databinding.ActivityActionBinding
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.screens.presentation.LivenessMVPContract
import io.unico.liveness.sdk.utils.flipHorizontal
import io.unico.liveness.sdk.utils.mapToPreview
import io.unico.liveness.sdk.utils.toDp
import io.unico.liveness.sdk.utils.toIntDp
import io.unico.liveness.sdk.utils.toPx
import androidx.core.widget.TextViewCompat

/**
 * Android side of the liveness screen: configures the binding from the UI customization
 * and drives hints, the scan animation and shutdown.
 */
internal interface LivenessAndroidView : LivenessMVPContract.View {

    /**
     * Source of every color, font, size and position used here. It is read again at callback time,
     * for example the anti-scam check in updateFrameRelativeHeight and the hint position in
     * stopScan.
     */
    val customization: UICustomization

    /**
     * Gates toggleDebugVisualizationFor; when false, clicks on the version label change nothing.
     */
    val allowDebugVisualization: Boolean

    /**
     * Nullable. The brightness animation, the shutDown UI block and opening the log screen are all
     * skipped when it is null.
     */
    val activity: Activity?

    val localeContext: Context?

    val actions: List<OzAction>

    /**
     * Every callback reaches the views through this nullable slot, so callbacks made while it is
     * null do nothing.
     */
    var binding: ActivityActionBinding?

    var scanAnimator: ViewPropertyAnimator?

    var presenter: LivenessMVPContract.Presenter?

    var currentIcon: Icon?

    var lowLightWasDetected: Boolean

    /**
     * Called only from shutDown, on the UI thread, with the message chosen there and the media
     * list turned into an array (a null list stays null).
     */
    fun finish(resultCode: Int, errorMessage: String?, mediaList: Array<OzAbstractMedia>?)

    /**
     * Prefers localeContext so texts follow the configured locale, then falls back to the view's
     * getContext(); the result is null when both are null.
     */
    private fun getLocalizedString(@StringRes id: Int) =
        localeContext?.getString(id) ?: getContext()?.getString(id)

    /**
     * Optional icon, size and font keep the layout defaults when they are null, but the colors are
     * always applied. The close button routes to shutDown(13).
     */
    private fun ActivityActionBinding.initToolbar() {
        val toolbarCustomization = customization.toolbarCustomization
        ibClose.setOnClickListener { onCloseClicked() }
        toolbarCustomization.closeButtonIcon?.let {
            ibClose.setImageResource(it)
        }
        ibClose.imageTintList = ColorStateList.valueOf(toolbarCustomization.closeButtonColor.getColor(root.context))
        toolbarCustomization.titleSize?.let {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
        toolbarCustomization.titleFont?.let {
            tvTitle.typeface = ResourcesCompat.getFont(root.context, it)
        }
        tvTitle.setTextColor(toolbarCustomization.titleColor.getColor(root.context, toolbarCustomization.titleAlpha))
        tvTitle.text = toolbarCustomization.titleText
        // Dropping CENTER_IN_PARENT leaves the title placed only by the layout's other rules.
        if (!toolbarCustomization.isTitleCentered) {
            tvTitle.updateLayoutParams<RelativeLayout.LayoutParams> { removeRule(RelativeLayout.CENTER_IN_PARENT) }
        }
        val backgroundColor = toolbarCustomization.backgroundColor.getColor(root.context, toolbarCustomization.backgroundAlpha)
        statusBar.setBackgroundColor(backgroundColor)
        // The status bar and the toolbar share one background color, so they read as a single
        // strip.
        toolbar.setBackgroundColor(backgroundColor)
    }

    /**
     * The view-log click goes through the companion's i to openLogActivity. Clicking the version
     * label toggles debug visualization, which does nothing unless allowDebugVisualization is
     * true.
     */
    private fun ActivityActionBinding.initViewLog() {
        viewLog.setOnClickListener { i(this@LivenessAndroidView, it) }
        versionText.setOnClickListener { toggleDebugVisualizationFor(this) }
    }

    private fun ActivityActionBinding.initVersionText() {
        val labelSettings = customization.versionLabelCustomization
        TextViewCompat.setTextAppearance(versionText, labelSettings.textStyle)
        // The license manager decides visibility; the label text is a fixed literal, not read from
        // customization.
        versionText.isVisible = OzLivenessSDK.licenseManager.getShowVersionNumber()
        versionText.text = "8.5.3"
        versionText.setTextColor(labelSettings.textColor.getColor(root.context, labelSettings.textAlpha))
        labelSettings.textFont?.let {
            versionText.typeface = ResourcesCompat.getFont(root.context, it)
        }
        labelSettings.textSize?.let {
            versionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
    }

    /**
     * Styles the center hint bubble and sets its starting position.
     */
    private fun ActivityActionBinding.initCenterHint() {
        val centerHintCustomization = customization.centerHintCustomization
        TextViewCompat.setTextAppearance(centerHint, centerHintCustomization.textStyle)

        // Hides the bubble whenever its text becomes null or empty and shows it again when text
        // arrives, so blank hints from updateHint hide it.
        centerHint.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                centerHint.isVisible = s?.isNotEmpty() == true
            }
        })
        centerHint.setTextColor(
            centerHintCustomization.textColor.getColor(
                root.context,
                centerHintCustomization.textAlpha
            )
        )
        // Builds a rounded background whose corner radius is converted with toDp and whose color
        // combines the background color with its opacity.
        centerHint.background = (GradientDrawable().apply {
            cornerRadius = centerHintCustomization.backgroundCornerRadius.toDp(root.context)
            val bgColor = centerHintCustomization.backgroundColor.getColor(
                root.context,
                centerHintCustomization.backgroundOpacity
            )
            setColor(ColorStateList.valueOf(bgColor))
        })
        centerHintCustomization.textFont?.let {
            centerHint.typeface = ResourcesCompat.getFont(root.context, it)
        }
        centerHintCustomization.textSize?.let {
            centerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
        // Defaults to 45 percent of the root height; for example, a 2000 px root puts the hint at
        // y = 900. Placement is posted, see setCenterHintPosition.
        setCenterHintPosition(centerHintCustomization.verticalPosition ?: 45)
    }

    /**
     * Has three outcomes. The logo is hidden when the license disallows it. A custom image sized
     * from customization is used when the license allows one and one is configured. Otherwise the
     * bundled default drawable is shown.
     */
    private fun ActivityActionBinding.initLicenseLogo() {
        val logoCustomization = customization.logoCustomization
        if (OzLivenessSDK.licenseManager.isLogoVisible) {
            if (OzLivenessSDK.licenseManager.getShowCustomLogo() && logoCustomization != null) {
                logo.isVisible = true
                val logoSize = logoCustomization.size
                val context = root.context
                // Reassigns layoutParams so the new height and width take effect on the next
                // layout.
                logo.layoutParams = logo.layoutParams.apply {
                    height = (logoSize.height.toIntDp(context))
                    width = (logoSize.width.toIntDp(context))
                }

                // A Drawable image loads by resource id and a Bitmap image is set directly.
                when (val logoImage = logoCustomization.image) {
                    is Image.Drawable -> logo.setImageResource(logoImage.resource)
                    is Image.Bitmap -> logo.setImageBitmap(logoImage.bitmap)
                }
            } else {
                logo.isVisible = true
                logo.setImageResource(R.drawable.oz_default_logo)
            }
        } else {
            logo.isVisible = false
        }
    }

    /**
     * Returns at once when there is no anti-scam customization, leaving the panel unstyled.
     * updateFrameRelativeHeight also checks this value, so the panel is never shown in that case.
     */
    fun initAntiScam(binding: ActivityActionBinding): Unit = with(binding) {
        val antiScamCustomization = customization.antiScamCustomization ?: return
        antiScamCustomization.textStyle?.let { TextViewCompat.setTextAppearance(tvAntiscam, it) }
        tvAntiscam.text = antiScamCustomization.textMessage
        tvAntiscam.setTextColor(antiScamCustomization.textColor.getColor(root.context, antiScamCustomization.textAlpha))
        antiScamCustomization.textFont?.let {
            tvAntiscam.typeface = ResourcesCompat.getFont(root.context, it)
        }
        antiScamCustomization.textSize?.let {
            tvAntiscam.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
        llAntiscam.background = (GradientDrawable().apply {
            cornerRadius = antiScamCustomization.cornerRadius.toDp(root.context)
            val bgColor = antiScamCustomization.backgroundColor.getColor(
                root.context,
                antiScamCustomization.backgroundOpacity
            )
            setColor(ColorStateList.valueOf(bgColor))
        })

        // Tints every Lottie layer (the "**" key path) with flashColor. runCatching swallows any
        // failure there so that the rest of the styling stays in place.
        runCatching {
            lottieAntiscam.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback<ColorFilter>(
                    SimpleColorFilter(antiScamCustomization.flashColor.getColor(root.context))
                )
            )
        }
    }

    /**
     * Does nothing when the presenter is null. It is separate from initView, so the caller must
     * call both.
     */
    fun initPreview(binding: ActivityActionBinding) {
        presenter?.bind(binding, binding.root.context)
    }

    /**
     * Applies the five private steps, then the public initAntiScam with the binding passed
     * explicitly.
     */
    fun initView(binding: ActivityActionBinding) = with(binding) {
        initToolbar()
        initCenterHint()
        initLicenseLogo()
        initVersionText()
        initViewLog()
        initAntiScam(this)
    }

    /**
     * The frame's width share is three quarters of the height value; for example, 0.8 gives 0.6.
     * The work is posted so that frameRect reflects the finished layout.
     */
    override fun updateFrameRelativeHeight(relativeHeight: Float) {
        binding?.let { bnd ->
            bnd.root.post {
                bnd.frameView.relativeWidth = (relativeHeight * 3 / 4)

                if (!OzLivenessSDK.config.useMainCamera)
                    // Only with the front camera (useMainCamera off) is the hint capped to the
                    // frame width minus 16 converted by toPx.
                    bnd.centerHint.maxWidth = (bnd.frameView.frameRect.width() - 16.toPx(bnd.root.context)).toInt()

                // The !isVisible check makes this run once. The panel sits above the frame top by
                // its own height plus 24 converted by toDp, then it is shown and its animation
                // plays.
                if (customization.antiScamCustomization != null && !bnd.llAntiscam.isVisible) {
                    bnd.llAntiscam.y = bnd.frameView.frameRect.top - 24.toDp(bnd.root.context) - bnd.llAntiscam.height
                    bnd.llAntiscam.isVisible = true
                    bnd.lottieAntiscam.playAnimation()
                }

            }
        }
    }

    /**
     * The hint is updated on every call. The one-time block below is skipped when using the main
     * camera or after the first detection.
     */
    override fun lowLightDetected(level: Float) {
        updateHint(
            messageResId = R.string.action_hint_no_face_and_dark,
            icon = customization.faceFrameCustomization.visualization.icons.lightOn
        )
        if (!lowLightWasDetected && !OzLivenessSDK.config.useMainCamera) {
            // Forces light-mode colors unless the app's default night mode is already
            // MODE_NIGHT_NO.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO)
                forceLightMode()

            // Animates window brightness from its current value up to 1f over 250 ms.
            activity?.let { activity ->
                ValueAnimator.ofFloat(
                    activity.window.attributes.screenBrightness,
                    1f
                ).apply {
                    addUpdateListener {
                        val animator = this
                        // Each frame hops to the UI thread before applyBrightness writes the
                        // window attributes.
                        activity.runOnUiThread { applyBrightness(activity, animator) }
                    }
                    duration = 250
                    interpolator = DecelerateInterpolator()
                    start()
                }
            }
            OzLogger.logJournal(
                event = JournalEntry.Event.BRIGHTNESS_CHANGED,
                JournalEntry.Context(
                    lowLight = true,
                    lowLightLevel = level,
                )
            )
            // Set after the first pass, so later low-light calls only refresh the hint.
            lowLightWasDetected = true
        }
    }

    /**
     * The text comes from localeContext only. A null or non-animated icon, or hideAnimation,
     * clears the gradient and hides and cancels the Lottie view. Clearing currentIcon lets the
     * next animated icon pass the equality check in showLottieAnimation.
     */
    override fun updateHint(@StringRes messageResId: Int, icon: Icon?) {
        binding?.centerHint?.text = localeContext?.getText(messageResId)
        if (icon !is Icon.AnimatedIcon || customization.hintAnimation.hideAnimation) {
            currentIcon = null
            binding?.frameView?.gradientOrientation = null
            binding?.lottieView?.isVisible = false
            binding?.lottieView?.cancelAnimation()
            return
        }
        showLottieAnimation(icon)
    }

    override fun updateLogText(log: String) {
        binding?.logText?.text = log
    }

    /**
     * Scales the analyzed frame to the root height while keeping its aspect, centered
     * horizontally. For example, with 480x640 analyzed and a 1080x2340 root: scale 3.656, newWidth
     * 1755, left -337, right 1418, top 0. The face box is then mapped into that rect and mirrored
     * about the root's center x.
     */
    override fun updateBounds(analyzedSize: Size, boundingBox: RectF) {
        binding?.let { bnd ->
            val previewSize = Rect()
            val scaleFactor = bnd.root.height.toFloat() / analyzedSize.height
            val newWidth = (analyzedSize.width * scaleFactor).toInt()
            previewSize.left = (bnd.root.width - newWidth) / 2
            previewSize.right = previewSize.left + newWidth
            previewSize.bottom = bnd.root.height
            bnd.frameView.faceRect =
                boundingBox.mapToPreview(analyzedSize, previewSize).flipHorizontal(bnd.root.width / 2)
        }
    }

    /**
     * Writes only on change, so the frame's setter runs only when the value differs.
     */
    override fun setFaceFitted(value: Boolean) {
        if (binding?.frameView?.faceFitted != value)
            binding?.frameView?.faceFitted = value
    }

    /**
     * Posted so that the root height and the hint's measured height are known when the animation
     * starts.
     */
    override fun startScan() {
        binding?.let { bnd ->
            bnd.root.post {
                animateCenterHintScan(bnd)
            }
        }
    }

    /**
     * ViewPropertyAnimator.cancel does not run withEndAction, so the chain stops before
     * resetCenterHint; only the position is restored here and the hint text is left as it is.
     */
    override fun stopScan() {
        scanAnimator?.cancel()
        binding?.let { bnd ->
            bnd.setCenterHintPosition(
                customization.centerHintCustomization.verticalPosition ?: 45
            )
        }
    }

    /**
     * Returns when the presenter is null or already shut down. The flag is set before the UI work
     * is queued, so repeated calls (such as a close click during shutdown) are ignored.
     */
    override fun shutDown(resultCode: Int, result: List<OzAbstractMedia>?, errorMessage: String?) {
        if (presenter?.shutDowned != false) return

        presenter?.shutDowned = true
        activity?.runOnUiThread {
            // Code 3 prefers the caller's message. Code 5 appends it after a space, so "busy"
            // gives the camera error text followed by " busy". Unlisted codes pass errorMessage
            // only for online-license codes and null otherwise.
            val errorString = when (resultCode) {
                3 -> errorMessage ?: getLocalizedString(R.string.unknown_error)
                4 -> getLocalizedString(R.string.number_of_attempts_exhausted)
                5 -> getLocalizedString(R.string.camera_error) + (errorMessage?.let { " $it" } ?: "")
                8 -> getLocalizedString(R.string.no_front_camera_error)
                9 -> getLocalizedString(R.string.no_main_camera_error)
                10 -> getLocalizedString(R.string.camera_configuration_not_supported)
                else -> if (OzLivenessResultCode.isOnlineLicenseResultCode(resultCode)) errorMessage else null
            }
            OzLogger.logJournal(
                event = JournalEntry.Event.CHECK_FINISH,
                JournalEntry.Context(
                    actions = actions.map { it.name },
                    failureReason = when (resultCode) {
                        13 -> "The check was interrupted by user"
                        12 -> "Face align timeout"
                        4 -> "Attempts exhausted"
                        7 -> "Force closed from application"
                        -1 -> "Success"
                        else -> errorMessage ?: ""
                    },
                )
            )
            // Logs only when a user-facing message exists.
            errorString?.let { OzLogger.log("OzLivenessSDK", it) }
            finish(resultCode, errorString, result?.toTypedArray())
        }
    }

    /**
     * 13 is the code that shutDown journals as interrupted by the user.
     */
    private fun onCloseClicked() {
        shutDown(13)
    }

    private fun openLogActivity() {
        activity?.startActivity(Intent(activity, LogActivity::class.java))
    }

    companion object {
        /**
         * The view-log label's click, under the shrinker's name that app.blockcard.ClickDispatcher calls:
         * the dispatchers call h and i with (view, View) and k with (view, binding, View); the screen's
         * only clicks that take the view alone are close and view-log, and close's comes first in the file.
         */
        @JvmStatic
        fun i(view: LivenessAndroidView, clicked: android.view.View) = view.openLogActivity()
    }

    /**
     * Runs on any dismissal, including the OK button (its null listener just dismisses), and makes
     * the presenter repeat the current action.
     */
    private fun onActionTimeoutDismissed() {
        presenter?.restartCurrentAction()
    }

    override fun showActionTimeoutDialog() {
        AlertDialog.Builder(getContext())
            .setTitle(getLocalizedString(R.string.alert_dialog_fail_action_title))
            .setMessage(getLocalizedString(R.string.action_repeat))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onActionTimeoutDismissed() }
            .show()
    }

    /**
     * Returns when there is no context or when the same icon is already shown, so repeated hints
     * do not restart the animation. The icon size is animationIconSize times density; for example,
     * 48 at density 2.75 gives 132 px.
     */
    private fun showLottieAnimation(icon: Icon.AnimatedIcon) {
        val context = getContext() ?: return
        if (icon == currentIcon) return

        binding?.frameView?.gradientOrientation = icon.orientation
        binding?.lottieView?.isVisible = true
        val scale = context.resources.displayMetrics.density
        binding?.lottieView?.layoutParams?.height = (customization.hintAnimation.animationIconSize * scale).toInt()
        binding?.lottieView?.layoutParams?.width = (customization.hintAnimation.animationIconSize * scale).toInt()
        binding?.lottieView?.run {
            // Returns from the whole method when there is no frame rect, leaving currentIcon
            // unchanged so a later call tries again.
            val frameRect = binding?.frameView?.frameRect ?: return
            val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
            // Pins the icon inside the frame edge named by the orientation. TOP and BOTTOM center
            // it horizontally and LEFT and RIGHT center it vertically; for example, a frame
            // spanning 100..900 with a 132 px icon gives x = 434.
            val (px, py) = when (icon._orientation) {
                Orientation.TOP -> (frameRect.centerX() - (layoutParams.width / 2f)) to frameRect.top
                Orientation.BOTTOM -> (frameRect.centerX() - (layoutParams.width / 2f)) to frameRect.bottom - layoutParams.height.toFloat()
                Orientation.LEFT -> frameRect.left to (frameRect.centerY() - layoutParams.height / 2f)
                Orientation.RIGHT -> (frameRect.right - layoutParams.width.toFloat()) to (frameRect.centerY() - layoutParams.height / 2f)
            }
            layoutParams.marginStart = px.toInt()
            layoutParams.topMargin = py.toInt()
            // Reassigning the params requests a layout with the new margins.
            this.layoutParams = layoutParams
            setAnimation(icon.animationRes)
            repeatMode = LottieDrawable.RESTART
            playAnimation()
            currentIcon = icon
        }
    }

    /**
     * First leg: the hint slides to the bottom (root height minus hint height) over 1000 ms, then
     * the frame flash starts.
     */
    private fun animateCenterHintScan(binding: ActivityActionBinding) {
        val bottomY = binding.root.height
        val height = binding.centerHint.measuredHeight.toFloat()
        scanAnimator = binding.centerHint.animate()
            .y(bottomY - height)
            .setDuration(1000)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { onScanFlashStart(binding) }
        scanAnimator?.start()
    }

    /**
     * Second leg: reuses the same animator, flashes the frame, and moves the hint to y = 0 over
     * 2000 ms.
     */
    private fun onScanFlashStart(binding: ActivityActionBinding) {
        binding.frameView.flash()
        scanAnimator = scanAnimator?.y(0f)?.setDuration(2000)?.withEndAction {
            onScanAnimationEnd(binding)
        }
        scanAnimator?.start()
    }

    /**
     * Clearing the slot makes a later stopScan cancel nothing. The hint is restored after a 200 ms
     * delay on the main thread.
     */
    private fun onScanAnimationEnd(binding: ActivityActionBinding) {
        scanAnimator = null
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ resetCenterHint(binding) }, 200)
    }

    /**
     * Restores the configured position (default 45 percent) and shows the intermediate OK hint.
     */
    private fun resetCenterHint(binding: ActivityActionBinding) {
        binding.setCenterHintPosition(customization.centerHintCustomization.verticalPosition ?: 45)
        binding.centerHint.text = getLocalizedString(R.string.action_hint_OK_intermediate)
    }

    /**
     * The window's attributes must be reassigned for the new brightness to take effect.
     */
    private fun applyBrightness(activity: Activity, animator: ValueAnimator) {
        val newValue = animator.animatedValue as Float
        activity.window.attributes.apply {
            screenBrightness = newValue
            activity.window.attributes = this
        }
    }

    /**
     * Falls back to the decor view height when the root is not laid out yet, then to 0, which
     * places the hint at the top.
     */
    private fun positionCenterHint(binding: ActivityActionBinding, percents: Int) {
        val screenHeight = binding.root.height.takeIf { it > 0 }
            ?: activity?.window?.decorView?.height ?: 0
        binding.centerHint.y = (screenHeight * (percents.toFloat() / 100))
    }

    /**
     * Flips the frame's debug flag; the log text and view-log button follow it, and the new state
     * is shown in a toast and logged.
     */
    private fun toggleDebugVisualizationFor(binding: ActivityActionBinding) {
        binding.apply {
            if (allowDebugVisualization) {
                frameView.apply {
                    debugVisualization = !debugVisualization
                    logText.isVisible = debugVisualization
                    viewLog.isVisible = debugVisualization
                    Toast.makeText(
                        this@LivenessAndroidView.getContext(),
                        "Debug Visualization $debugVisualization",
                        Toast.LENGTH_SHORT
                    ).show()
                    OzLogger.log("OzLivenessSDK", "Debug Visualization $debugVisualization")
                }
            }
        }
    }

    // Positioning waits for layout so that the root height is known
    private fun ActivityActionBinding.setCenterHintPosition(percents: Int) =
        root.post { positionCenterHint(this, percents) }

    /**
     * Applies colors from a fresh default UICustomization, not the caller's, resolved against a
     * night-mode-off configuration context. The toolbar and status bar become white, and the frame
     * view receives that context.
     */
    private fun forceLightMode() {
        val customLargeFontNormalTheme = UICustomization()
        val context = getContext() ?: return
        context.applicationContext.createConfigurationContext(
            Configuration(context.resources.configuration).apply {
                uiMode = Configuration.UI_MODE_NIGHT_NO
            }
        ).also { lightModeContext ->
            binding?.frameView?.forceLightMode(lightModeContext)
            binding?.tvTitle?.setTextColor(customLargeFontNormalTheme.toolbarCustomization.titleColor.getColor(lightModeContext))
            binding?.ibClose?.imageTintList = ColorStateList.valueOf(customLargeFontNormalTheme.toolbarCustomization.closeButtonColor.getColor(lightModeContext))
            binding?.versionText?.setTextColor(customLargeFontNormalTheme.versionLabelCustomization.textColor.getColor(lightModeContext))
            binding?.toolbar?.setBackgroundColor(context.resources.getColor(R.color.white))
            binding?.statusBar?.setBackgroundColor(context.resources.getColor(R.color.white))
        }
    }
}
