/*
 * Runs the face-recognition step of a device-change flow. The step launches a camera activity, and
 * on an OK result it Base64-encodes the saved picture into the host DeviceChangeActivity. It then
 * either submits a recognition through the presenter when a UUID is stored, or navigates to the
 * register-devices destination. onCreateView copies identity fields from the host activity into a
 * new presenter before binding views, so the host must be a DeviceChangeActivity. showDialog turns
 * a customer response status into a dialog and an activity result, and showLoading and hideLoading
 * swap two layouts while background work runs.
 */
package br.com.dorvolio.ib.facerecognition.devicechange.view.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import kotlin.jvm.internal.Ref
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.dialog.DialogData
import app.devicechange.UnidentifiedDevicePresenter
import app.ui.binding3.FormWithTextBinding
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.facerecognition.devicechange.dialog.DialogFragment
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import response.CustomerResponse
import retrofit2.Response

class UnidentifiedDevicesFragment : Fragment() {

    /**
     * Created again on each onCreateView; callRecognition relies on it being set before the camera
     * result arrives.
     */
    lateinit var viewModel: UnidentifiedDevicePresenter
    /**
     * Assigned only when every required child view is found; otherwise onCreateView throws before
     * this is set.
     */
    lateinit var binding: FormWithTextBinding

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the started state; every camera result is handed to
     * onLaunchResultForward.
     */
    @Suppress("SameParameterValue")
    private val launchIntent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onLaunchResultForward(this, result)
        }


    /**
     * Expects setImageData to have run first, so the host activity already holds the encoded
     * picture when the presenter submits.
     */
    private fun callRecognition() {
        val sharedPreferences =
            requireActivity().getSharedPreferences(
                "SHARED_DEVICE_CHANGE",
                Activity.MODE_PRIVATE
            )
        // Without a stored UUID no recognition is sent: the flow goes on to the password step.
        val uuid = sharedPreferences.getString("UUID_SERVICE_DEVICE", "")
        if (!uuid.isNullOrEmpty()) {
            showLoading()
            // Context and activity are captured on the main thread because requireContext and
            // requireActivity throw once the fragment is detached, which can happen while the
            // coroutine runs.
            val context = requireContext()
            val hostActivity = requireActivity()
            GlobalScope.launch {
                viewModel.submitRecognition(context, uuid)
                hostActivity.runOnUiThread {
                    // The isAdded check stops hideLoading from calling requireActivity on a
                    // fragment that was removed during submission.
                    if (isAdded) hideLoading()
                }
            }
        } else {
            goToRegisterDevices(this)
        }
    }

    /**
     * Reads the picture path the camera activity returned under FILE_PATH_FACERECON; a result with
     * no Intent throws at the non-null assertion.
     */
    private fun getImageString(result: ActivityResult): String {
        val data: Intent = result.data!!
        val picturePathFace = data.getStringExtra("FILE_PATH_FACERECON")
        // Files.readAllBytes needs API 26 (O), so older devices use the manual read loop below.
        val bytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Files.readAllBytes(File(picturePathFace).toPath())
        } else {
            readByteArrayFromFile(picturePathFace)
        }
        // NO_WRAP yields one line with no line breaks, for example 3 bytes become 4 characters.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
    }

    /**
     * Runs once the binding exists. A registered device gets the second instruction text, and a
     * non-empty titleScreen replaces both the toolbar title and the title text.
     */
    private fun init() {
        val activity = requireActivity() as DeviceChangeActivity
        if(activity.deviceChangeSharedViewModel.isRegistered) {
            binding.firstText.text = getString(R.string.unidentified_devices_instructions_2)
        }
        if(activity.titleScreen != "") {
            binding.toolbar.setTitle(activity.titleScreen)
            binding.secondText.text = activity.titleScreen
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel = UnidentifiedDevicePresenter(requireContext())
        // Inside apply, activity names the presenter's property, so it is assigned first and the
        // following lines read the identity fields from it; a host of another type throws
        // ClassCastException here.
        viewModel.apply {
            activity = this@UnidentifiedDevicesFragment.activity as DeviceChangeActivity
            fragment = this@UnidentifiedDevicesFragment
            documentNumber = activity.documentNumber
            clientId = activity.clientId
            publicKey = activity.publicKey
            deviceId = activity.deviceId
        }
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_unidentified_devices, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.button_next_screen_unidentified_devices
        val confirmButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId)
        if (confirmButton != null) {
            missingId = R.id.constraintUndefined
            val firstLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
            if (firstLayout != null) {
                missingId = R.id.constraintsLoading
                val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                if (secondLayout != null) {
                    missingId = R.id.description
                    val firstText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (firstText != null) {
                        missingId = R.id.icon
                        // The icon, progress bar and subtitle are only checked for presence; they
                        // are not passed into the binding.
                        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                            missingId = R.id.progress
                            if (ViewBindings.findChildViewById<ProgressBar>(view, missingId) != null) {
                                missingId = R.id.subtitle
                                if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                                    missingId = R.id.title
                                    val secondText = ViewBindings.findChildViewById<TextView>(view, missingId)
                                    if (secondText != null) {
                                        missingId = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, missingId)
                                        if (toolbar != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top element must be one.
                                            binding = FormWithTextBinding(
                                                view as ConstraintLayout,
                                                confirmButton,
                                                firstLayout,
                                                secondLayout,
                                                firstText,
                                                secondText,
                                                toolbar
                                            )
                                            // init must follow the binding assignment because it
                                            // writes into binding's views.
                                            init()
                                            return binding.rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first missing id, such as the
        // toolbar's.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here, after onCreateView has built the binding they use.
        setupListeners()
    }

    /**
     * The buffer is sized by available() when the file is opened. The loop keeps reading into the
     * remaining space until it is full or the stream ends: a 10,000-byte file read as 8,192 then
     * 1,808 bytes leaves offset at 10,000 and exits.
     */
    @Suppress("SameParameterValue")
    @Throws(IOException::class)
    private fun readByteArrayFromFile(path: String?): ByteArray {
        val stream = FileInputStream(
            File(
                path
            )
        )
        val bytes = ByteArray(stream.available())
        var offset = 0
        while (offset < bytes.size) {
            val count = stream.read(bytes, offset, bytes.size - offset)
            if (count == -1) break
            offset += count
        }
        stream.close()
        return bytes
    }

    /**
     * Runs on the IO dispatcher because the file read blocks; the encoded string is stored on the
     * host activity.
     */
    private suspend fun setImageData(result: ActivityResult) = withContext(Dispatchers.IO) {
        val image64 = getImageString(result)
        (activity as DeviceChangeActivity).imageBase64 = image64
    }

    private fun setupListeners() {
        binding.apply {
            confirmButton.setOnClickListener {
                callCameraFace()
            }

            // Leaving from the toolbar ends the whole host activity with RESULT_CANCELED.
            toolbar.setBackButtonClick {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }

    }

    /**
     * Needs a non-null body. A status outside the four cases leaves title and message empty and
     * resultCode 0, which equals RESULT_CANCELED.
     */
    fun showDialog(response: Response<CustomerResponse>) {
        var title = ""
        var msg = ""
        var resultCode = 0
        when (response.body()!!.status) {
            "REPPROVED" -> {
                title = getString(R.string.error_ops)
                msg = getString(R.string.error_call_central_link)
                resultCode = Activity.RESULT_CANCELED
            }
            "SCHEDULED" -> {
                title = getString(R.string.error_ops)
                msg = getString(R.string.error_wait_minute)
                // SCHEDULED and STARTED both return RESULT_FIRST_USER, so the caller can tell a
                // pending check from approval or refusal.
                resultCode = Activity.RESULT_FIRST_USER
            }
            "STARTED" -> {
                title = getString(R.string.waiting)
                msg = getString(R.string.waiting_recon_message)
                resultCode = Activity.RESULT_FIRST_USER
            }
            "APPROVED" -> {
                title = getString(R.string.success)
                msg = getString(R.string.success_recon_message)
                resultCode = Activity.RESULT_OK
            }
        }
        // Dialog work is posted with runOnUiThread so this method can be called from a background
        // thread.
        requireActivity().runOnUiThread {
            val dialog = DialogFragment()
            dialog.setCancelable(false)
            dialog.title = title
            // FROM_HTML_MODE_LEGACY exists from API 24 (N); older devices use the one-argument
            // form.
            dialog.msg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(msg)
            }

            dialog.setButtonOneText(getString(R.string.button_ok))
            // The dialog cannot be cancelled, so this button is the only way out: it ends the host
            // activity with the code chosen above.
            dialog.setFunctionBtnOne {
                dialog.dismissAllowingStateLoss()
                requireActivity().setResult(resultCode)
                requireActivity().finish()
            }

            requireActivity().supportFragmentManager
                .beginTransaction()
                .add(dialog, "dialog")
                .commit()
        }
    }

    /**
     * Shows the same fixed message whatever the error body holds, and only dismisses itself,
     * leaving the user on this screen to retry.
     */
    fun showDialogError(errorBody: ResponseBody) {
        val dialog = DialogFragment()
        dialog.setCancelable(false)
        dialog.title = getString(R.string.error_ops)
        dialog.msg = getString(R.string.error_register_device)

        dialog.setButtonOneText(getString(R.string.button_ok))
        dialog.setFunctionBtnOne {
            dialog.dismissAllowingStateLoss()
        }

        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(dialog, "dialog")
            .commit()
    }

    /**
     * The title is forwarded so the camera screen matches this one, and its answer returns through
     * launchIntent.
     */
    fun callCameraFace() {
        val intent = Intent(requireContext(), CameraXLivePreviewActivity::class.java)
        intent.putExtra(
            "EXTRA_TITLE_SCREEN",
            (activity as DeviceChangeActivity).titleScreen
        )
        launchIntent.launch(intent)
    }

    /**
     * The instruction layout is hidden and the loading layout shown; only the main thread may call
     * this because it touches views directly.
     */
    fun showLoading() {
        binding.apply {
            firstLayout.visibility = View.GONE
            secondLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Posted to the UI thread so coroutines and navigation code can call it from any thread.
     */
    fun hideLoading() {
        requireActivity().runOnUiThread {
            binding.apply {
                firstLayout.visibility = View.VISIBLE
                secondLayout.visibility = View.GONE
            }
        }
    }

    companion object {
        /** The face step's answer (also app.dispatch.EventDispatcher's case 4). */
        @JvmStatic
        fun onLaunchResultForward(fragment: UnidentifiedDevicesFragment, result: ActivityResult) {
            with(fragment) {
                // Only RESULT_OK leads on to encoding and recognition; any other code shows a
                // cancellable alert and leaves the screen as it is.
                if (result.resultCode == Activity.RESULT_OK) {
                    showLoading()
                    GlobalScope.launch {
                        // setImageData suspends until the file is encoded, so callRecognition
                        // always sees the stored picture.
                        setImageData(result).also {
                            requireActivity().runOnUiThread {
                                callRecognition()
                            }
                        }
                    }
                } else {
                    val dialogData = DialogData(
                        getString(R.string.error_ops),
                        getString(R.string.error_register_device),
                        getString(R.string.button_ok)
                    )
                    // A null positive-button listener means OK just closes the alert.
                    AlertDialog.Builder(requireContext())
                        .setTitle(dialogData.title)
                        .setMessage(dialogData.description)
                        .setPositiveButton(
                            R.string.button_ok,
                            null
                        )
                        .setCancelable(true)
                        .create()
                        .show()
                }
            }
        }

        /** The error dialog's OK button (also app.clicks.DispatchingClickListener's case 2): dismisses the dialog the ref holds. */
        @JvmStatic
        fun onDialogButtonClick(dialog: Ref.ObjectRef<*>, view: View) =
            (dialog.element as DialogFragment).dismissAllowingStateLoss()

        /** The hand-on to the password step (also app.dispatch3.TaskRunnable's case 7). */
        fun goToRegisterDevices(fragment: UnidentifiedDevicesFragment) {
            NavHostFragment.findNavController(fragment).navigate(R.id.registerDevicesFragment, null, null)
            // Loading is hidden after navigating so the instruction layout is back if the user
            // returns to this screen.
            fragment.hideLoading()
        }
    }
}
