/*
 * Gates the face-capture step behind the camera permission, then passes the sanitized "document"
 * argument to the app navigator's openUnico. A tap on the take-photo button goes through the
 * companion's onTakePhotoClick into the permission check. The check then opens capture, asks the
 * system through the result launcher, or sends the user to this app's settings page. The
 * permissionRequested flag, shared by the check and the request, decides between asking and going
 * to settings, and back press is swallowed.
 */
package br.com.dorvolio.ib.signup.unico.ui.face

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.signup.R
import br.com.dorvolio.ib.signup.databinding.FragmentFaceRecognitionBinding
import app.form.registerBackAction
import app.form.sanitize
import app.form.viewBinding
import app.navigation.IAppNavigator
import org.koin.android.ext.android.inject

class FaceRecognitionFragment : Fragment(R.layout.fragment_face_recognition) {

    private val binding by viewBinding(FragmentFaceRecognitionBinding::bind)
    private val appNavigator: IAppNavigator by inject()
    /**
     * Read lazily on first use, so it is first touched when capture opens; requireArguments throws
     * if the fragment has no arguments, and a missing key yields null.
     */
    private val document: String? by lazy {
        requireArguments().getString("document")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() = with(binding) {
        buttonTakePhoto.setOnClickListener { onTakePhotoClick(this@FaceRecognitionFragment, it) }
        registerBackAction {
            // back press is ignored on this screen
        }
    }

    /**
     * Granted goes straight to capture. Not yet asked for here, or a true rationale, means the
     * system dialog can still be shown, so it is requested. Otherwise the app settings screen is
     * opened.
     */
    private fun checkAndRequestPermission() {
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                goSelfieUnico()
            }

            // Example: the first tap without permission has permissionRequested false, so the
            // dialog is requested; on a later tap after a denial, a false rationale falls through
            // to the settings page.
            !permissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            ) -> {
                requestPermission()
            }

            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = Uri.fromParts("package", requireActivity().packageName, null)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Kept only in memory on this instance, so a recreated fragment starts at false and asks again
     * before it ever chooses settings.
     */
    private var permissionRequested = false

    private fun requestPermission() {
        permissionRequested = true
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Registered in a property initializer, at construction, because the Activity Result API
     * requires registration before the fragment is created.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * A denial with a true rationale does nothing, leaving the user to tap again; a denial with a
     * false rationale opens this app's details settings, the same page the check opens.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            goSelfieUnico()
        } else if (
            !ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", requireActivity().packageName, null)
            }
            startActivity(intent)
        }
    }

    private fun goSelfieUnico() {
        appNavigator.openUnico(requireContext(), document.sanitize())
    }

    companion object {
        /** The take-photo button's click (also click.FragmentClickListener's last case). */
        @JvmStatic
        fun onTakePhotoClick(fragment: FaceRecognitionFragment, view: View) = fragment.checkAndRequestPermission()
    }
}
