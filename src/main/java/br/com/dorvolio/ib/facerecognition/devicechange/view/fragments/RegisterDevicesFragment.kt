/*
 * A fragment that takes a password, encrypts it with an RSA public key and sends it, with a
 * document number and device id, to DeviceRegistrar.registerDevice. It also accepts an activity
 * result whose file it reads, Base64-encodes and stores on the host DeviceChangeActivity.
 * onCreateView must run first, because it builds the binding and copies the activity's values into
 * viewModel. Slow work runs in GlobalScope coroutines. While it runs, the password area is swapped
 * for the loading area, and UI changes are posted back with runOnUiThread.
 */
package br.com.dorvolio.ib.facerecognition.devicechange.view.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding3.FormBinding
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dialog.DialogContext
import ui.dialog2.DialogData
import app.auth.model.DeviceLoginRequest
import androidx.navigation.fragment.NavHostFragment
import okhttp3.ResponseBody
import app.devicechange.DeviceRegistrar
import androidx.viewbinding.ViewBindings
import java.io.File
import java.nio.file.Files
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterDevicesFragment : Fragment() {

    private lateinit var binding: FormBinding
    private lateinit var viewModel: DeviceRegistrar

    private lateinit var utils: DialogContext

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. RESULT_OK reads the file in the background. Any other code, cancel
     * included, shows the error dialog.
     */
    private val launchIntent = registerForActivityResult(
        StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            showLoading()
            GlobalScope.launch {
                try {
                    setImageData(result)
                } catch (e: Exception) {
                } finally {
                    // Runs whether the read succeeds or throws. isAdded is checked first because
                    // hideLoading calls requireActivity, which throws once the fragment is
                    // detached.
                    activity?.runOnUiThread { if (isAdded) hideLoading() }
                }
            }
        } else {
            val title = getString(R.string.error_ops)
            val description = getString(R.string.error_register_device)

            val dialogData = DialogData(
                title,
                description,
                getString(R.string.button_ok)
            )
            // Title and message come from dialogData, but the button label comes from the resource
            // id. A null listener means OK only dismisses the dialog.
            AlertDialog.Builder(requireContext())
                .setTitle(dialogData.title)
                .setMessage(dialogData.message)
                .setPositiveButton(R.string.button_ok, null)
                .setCancelable(true)
                .create()
                .show()
        }
    }

    /**
     * Suppresses the lint API check for java.nio.file, which Android provides from API 26.
     */
    @SuppressLint("NewApi")
    private fun getImageString(result: ActivityResult): String {
        // Loads the whole file into memory. Both !! throw NullPointerException if the result has
        // no Intent or no path extra, and the caller's catch absorbs it. NO_WRAP keeps the text on
        // one line: 300 bytes give 400 characters with no newlines.
        return Files.readAllBytes(
            File(
                result.data!!.getStringExtra(
                    "FILE_PATH_FACERECON"
                )!!
            ).toPath()
        ).let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    suspend fun setImageData(result: ActivityResult) {
        // Keeps the file read off the main thread. The cast throws ClassCastException if the host
        // is not a DeviceChangeActivity.
        withContext(Dispatchers.IO) {
            val bytesStr = getImageString(result)
            (activity as DeviceChangeActivity).imageBase64 = bytesStr
        }
    }

    // Método para configurar os listeners e exibir o loading quando o botão for clicado
    private fun setupListeners() {
        // Routes through the companion's onActionClick, which owns the loading and coroutine
        // handling.
        binding.confirmButton.setOnClickListener { onActionClick(this, it) }
        binding.toolbar.setOnClickListener {

        }
    }

    /**
     * Must run on the main thread; both callers call it there before launching their coroutine.
     * footerLayout holds the password area and contentLayout the loading area, and hideLoading
     * swaps them back.
     */
    private fun showLoading() {
        binding.footerLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun validateButton() {

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.length
            }
            override fun afterTextChanged(s: Editable?) {}
        })

    }

    /**
     * Needs viewModel's publicKey, documentNumber and deviceId from onCreateView, and it is called
     * from a background coroutine. viewModel.publicKey must be Base64 of an X.509
     * SubjectPublicKeyInfo, or generatePublic throws. DEFAULT encoding breaks lines every 76
     * characters: a 2048-bit key gives 256 ciphertext bytes, which become 344 characters over five
     * lines.
     */
    suspend fun validatePassword() {
        // Encripta a senha inserida com a chave pública
        val password = binding.inputField.text.toString()
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(viewModel.publicKey, Base64.DEFAULT)))
        // OAEP caps the plaintext below the key's byte size, so an overlong password makes doFinal
        // throw.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptedPassword = Base64.encodeToString(
            cipher.doFinal(password.toByteArray()),
            Base64.DEFAULT
        )
        val request = DeviceLoginRequest(viewModel.documentNumber, encryptedPassword)
        // requireContext throws if the fragment was detached while the encryption ran.
        viewModel.registerDevice(requireContext(), request, viewModel.deviceId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A new DeviceRegistrar is built on every view creation. Its fields are copied from the
        // activity, so the activity must set them before this view is made.
        viewModel = DeviceRegistrar(requireContext())

        (activity as DeviceChangeActivity).apply {
            viewModel.activity = this
            viewModel.fragment = this@RegisterDevicesFragment
            viewModel.documentNumber = this.documentNumber
            viewModel.clientId = this.clientId
            viewModel.publicKey = this.publicKey
            viewModel.deviceId = this.deviceId
        }

        // A null parent and attachToRoot false return the layout's own root, unattached.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_register_devices_change, null, false)
        // Every required view is looked up; the last id tried names the missing one
        var missingId = R.id.button_next_screen_register_devices
        // The lookups are nested in a fixed order. progress, subtitle, title and the
        // TextInputLayout are only checked to exist, while the other five found views and the root
        // go into FormBinding.
        val confirmButton = ViewBindings.findChildViewById(view, missingId) as AppCompatButton?
        if (confirmButton != null) {
            missingId = R.id.constraintsLoading
            val contentLayout = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?
            if (contentLayout != null) {
                missingId = R.id.constraintsPassword
                val footerLayout = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?
                if (footerLayout != null) {
                    missingId = R.id.password_6_digits_register_device
                    val inputField = ViewBindings.findChildViewById(view, missingId) as TextInputEditText?
                    if (inputField != null) {
                        missingId = R.id.progress
                        if (ViewBindings.findChildViewById(view, missingId) as ProgressBar? != null) {
                            missingId = R.id.subtitle
                            if (ViewBindings.findChildViewById(view, missingId) as TextView? != null) {
                                missingId = R.id.title
                                if (ViewBindings.findChildViewById(view, missingId) as TextView? != null) {
                                    missingId = R.id.tl_password_6_digits_register_device
                                    if (ViewBindings.findChildViewById(view, missingId) as TextInputLayout? != null) {
                                        missingId = R.id.toolbar
                                        val toolbar = ViewBindings.findChildViewById(view, missingId) as DefaultToolbar?
                                        if (toolbar != null) {
                                            // Assumes the layout's root element is a
                                            // ConstraintLayout, or the cast throws.
                                            val root = view as ConstraintLayout
                                            binding = FormBinding(
                                                root,
                                                confirmButton,
                                                contentLayout,
                                                footerLayout,
                                                inputField,
                                                toolbar
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null. getResourceName gives the full
        // "package:id/name" of that id.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupListeners and validateButton depend on the binding built in onCreateView.
        // showSuccessView then navigates to the success destination at once.
        setupListeners()
        validateButton()
        utils = DialogContext(requireActivity(), requireContext())
        showSuccessView()
    }

    fun hideLoading() {
        // Posted to the UI thread so background coroutines can call it. requireActivity throws if
        // the fragment is no longer attached.
        requireActivity().runOnUiThread {
            binding.footerLayout.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        }
    }

    fun showDialog(errorBody: ResponseBody) {
        // The message is always the password_invalid string, whatever errorBody holds.
        requireActivity().runOnUiThread {
            val title = getString(R.string.error_ops)
            val description = getString(R.string.password_invalid)

            val dialogData = DialogData(
                title,
                description,
                getString(R.string.button_ok)
            )
            AlertDialog.Builder(requireContext())
                .setTitle(dialogData.title)
                .setMessage(dialogData.message)
                .setPositiveButton(R.string.button_ok, null)
                .setCancelable(true)
                .create()
                .show()
        }
    }

    fun showSuccessView() {
        requireActivity().runOnUiThread {
            // findNavController throws IllegalStateException unless this fragment sits inside a
            // NavHostFragment's graph.
            NavHostFragment.findNavController(this)
                .navigate(R.id.successDeviceChangeFragment, null, null)
        }
    }

    companion object {
        /** The confirm button's click (also app.ui.click.FragmentActionClickListenerExtended's case 4). */
        @JvmStatic
        fun onActionClick(fragment: RegisterDevicesFragment, view: View) {
            // Shows loading on the click's main thread, then runs validatePassword in the
            // background. The finally block restores the password area after success or any
            // exception, but only while the fragment is still added.
            fragment.showLoading()
            GlobalScope.launch {
                try {
                    fragment.validatePassword()
                } catch (e: Exception) {
                } finally {
                    fragment.activity?.runOnUiThread { if (fragment.isAdded) fragment.hideLoading() }
                }
            }
        }
    }
}
