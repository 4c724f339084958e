/*
 * Hosts the on-screen liveness check and hands its outcome back to whoever added it. The companion
 * create checks the license and camera permission, then stores the requested actions as ordinals
 * in the arguments. onViewCreated builds a presenter tied to the view's coroutine scope, binds and
 * initializes the views, and starts the check with the decoded actions. onPause stops the check
 * and onDestroy releases the presenter. finish posts the result through the fragment result API
 * and removes the fragment, while the other UI overrides forward to the LivenessAndroidView
 * implementations.
 */
package io.unico.liveness.sdk.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import io.unico.liveness.sdk.R
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.Icon
import io.unico.liveness.sdk.customization.UICustomization
import io.unico.liveness.sdk.databinding.ActivityActionBinding
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.screens.presentation.LivenessMVPContract
import io.unico.liveness.sdk.screens.presentation.LivenessPresenterFactory
import io.unico.liveness.sdk.utils.applyLocale

/**
 * The private constructor leaves create as the way to build it in code, so the action list reaches
 * the fragment through its arguments bundle.
 */
internal class LivenessFragment private constructor(): Fragment(R.layout.activity_action), LivenessAndroidView {
    override var binding: ActivityActionBinding? = null
    override var presenter: LivenessMVPContract.Presenter? = null
    override var scanAnimator: ViewPropertyAnimator? = null
    override var lowLightWasDetected: Boolean = false
    override var currentIcon : Icon? = null
    override val activity: Activity? get() = getActivity()

    /**
     * Both values are read once when the instance is constructed, so config changes made later do
     * not reach an existing fragment.
     */
    override val allowDebugVisualization: Boolean = OzLivenessSDK.config.allowDebugVisualization
    override val customization: UICustomization = OzLivenessSDK.config.customization
    /**
     * Resolved on first read; if that read happens before the fragment is attached, context is
     * null and the lazy keeps that null for the fragment's lifetime.
     */
    override val localeContext: Context? by lazy { context?.applyLocale(OzLivenessSDK.config.locale) }
    override val actions: List<OzAction> by lazy {
        // Reverses the encoding done in create: each int indexes OzAction.values(), so [0, 2]
        // yields the first and third constants; a missing array gives an empty list, and
        // requireArguments throws when no arguments were set.
        val actionIds = requireArguments().getIntArray("io.unico.liveness.sdk.ACTIONS")
        actionIds?.map { OzAction.values()[it] } ?: emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is only active while
        // the fragment is started and goes away when it is destroyed; a back press ends the
        // session through shutDown with 13.
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                shutDown(13)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released here rather than in onDestroyView, although onViewCreated
        // makes a new one each time a view is built.
        presenter?.onDestroy()
        presenter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views between onDestroyView and a later view
        // creation.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        OzLogger.log("OzLivenessSDK", "Liveness fragment onPause")
        // Stops the running check whenever the fragment leaves the foreground.
        presenter?.stopLiveness()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle scope cancels the presenter's coroutines when the view is destroyed,
        // even if the fragment itself lives on.
        presenter = LivenessPresenterFactory.create(this, viewLifecycleOwner.lifecycleScope)

        val localBinding = ActivityActionBinding.bind(view)
        initPreview(localBinding)
        initView(localBinding)

        // The binding is published only after preview and view setup, and the check starts only
        // after that.
        binding = localBinding
        presenter?.startLiveness(requireContext(), actions)
    }

    override fun finish(resultCode: Int, errorMessage: String?, mediaList: Array<OzAbstractMedia>?) {
        // Listeners registered for this request key on the parent fragment manager receive the
        // code, message and media; the fragment then removes itself.
        setFragmentResult(
            "io.unico.liveness.sdk.REQUEST_CODE",
            bundleOf(
                "io.unico.liveness.sdk.EXTRA_RESULT_CODE" to resultCode,
                "io.unico.liveness.sdk.ERROR_MESSAGE" to errorMessage,
                "io.unico.liveness.sdk.MEDIA_RESULT" to mediaList
            )
        )
        // transaction on the parent fragment manager that takes this fragment out
        parentFragmentManager.beginTransaction().apply {
            remove(this@LivenessFragment)
            commit()
        }
    }

    /**
     * Each of these overrides only calls the LivenessAndroidView implementation; the qualified
     * super names which parent supplies it.
     */
    override fun initAntiScam(binding: ActivityActionBinding) {
        super<LivenessAndroidView>.initAntiScam(binding)
    }

    override fun initPreview(binding: ActivityActionBinding) {
        super<LivenessAndroidView>.initPreview(binding)
    }

    override fun initView(binding: ActivityActionBinding) {
        super<LivenessAndroidView>.initView(binding)
    }

    override fun lowLightDetected(lightLevel: Float) {
        super<LivenessAndroidView>.lowLightDetected(lightLevel)
    }

    override fun setFaceFitted(isFitted: Boolean) {
        super<LivenessAndroidView>.setFaceFitted(isFitted)
    }

    override fun showActionTimeoutDialog() {
        super<LivenessAndroidView>.showActionTimeoutDialog()
    }

    override fun shutDown(status: Int, media: List<OzAbstractMedia>?, message: String?) {
        super<LivenessAndroidView>.shutDown(status, media, message)
    }

    override fun startScan() {
        super<LivenessAndroidView>.startScan()
    }

    override fun stopScan() {
        super<LivenessAndroidView>.stopScan()
    }

    override fun updateBounds(imageSize: Size, faceBounds: RectF) {
        super<LivenessAndroidView>.updateBounds(imageSize, faceBounds)
    }

    override fun updateFrameRelativeHeight(heightIndex: Float) {
        super<LivenessAndroidView>.updateFrameRelativeHeight(heightIndex)
    }

    override fun updateHint(hintTextRes: Int, icon: Icon?) {
        super<LivenessAndroidView>.updateHint(hintTextRes, icon)
    }

    override fun updateLogText(text: String) {
        super<LivenessAndroidView>.updateLogText(text)
    }

    companion object {
        fun create(actions: List<OzAction>): LivenessFragment {
            // Fails early if the license is not initialized or the camera permission is missing,
            // the latter with an IllegalStateException, so no fragment is built that could not
            // open the camera.
            OzLivenessSDK.licenseManager.throwIfIsNotInitialized()
            if (ContextCompat.checkSelfPermission(CoreInternal.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                throw IllegalStateException("Please ask camera permissions before launching LivenessFragment")
            }

            val fragment = LivenessFragment()
            // Actions are stored as ordinals in an IntArray, which the actions property turns back
            // into enum values.
            fragment.arguments = bundleOf( "io.unico.liveness.sdk.ACTIONS" to actions.map { it.ordinal }.toIntArray())

            return fragment
        }
    }
}
