/*
 * Runs the last screen of a device change flow. On view creation it inflates a layout, checks that
 * its views are present and wraps the access button and two containers in a binding. It then
 * switches to the loading state and sends a DeviceBody, built from the hosting
 * DeviceChangeActivity, to the presenter. The public methods let callers show feedback or errors,
 * or finish the activity with a result carrying a UUID read from private shared preferences. The
 * host must be a DeviceChangeActivity, because both setup paths cast to it.
 */
package br.com.dorvolio.ib.facerecognition.devicechange.view.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.auth.model.DeviceBody
import app.devicechange.DeviceChangePresenter
import ui.dialog2.DialogData
import app.ui.binding3.TwoButtonLayoutBinding
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import response.ActionResponse
import response.CustomerResponse

class SuccessDeviceChangeFragment : Fragment() {
    /**
     * Assigned only in the success branch of onCreateView; showLoading, hideLoading and
     * setupListeners read it, so they must run after onCreateView has returned.
     */
    lateinit var binding : TwoButtonLayoutBinding
    /**
     * A new presenter is created in every onCreateView, so a recreated view gets a fresh one wired
     * to the current activity.
     */
    lateinit var viewModel: DeviceChangePresenter

    /**
     * Called from onViewCreated, after the binding exists, so showLoading can switch the
     * containers before the request starts.
     */
    private fun callServiceRecognition(){
        showLoading()
        val deviceChangeActivity = activity as DeviceChangeActivity

        val facialRecognitionBody = DeviceBody()
        facialRecognitionBody.clientId = deviceChangeActivity.clientId
        facialRecognitionBody.deviceId = deviceChangeActivity.deviceId
        facialRecognitionBody.documentNumber = deviceChangeActivity.documentNumber
        facialRecognitionBody.password = deviceChangeActivity.deviceChangeSharedViewModel.password
        facialRecognitionBody.imageBase64 = deviceChangeActivity.deviceChangeSharedViewModel.imageBase64
        facialRecognitionBody.applyDefaults()

        // The reset flag is read inside the coroutine, when it runs: true sends the body to
        // resetRecognition, false to verifyDevice.
        GlobalScope.launch {
            if(deviceChangeActivity.deviceChangeSharedViewModel.reset)
                viewModel.resetRecognition(facialRecognitionBody)
            else
                viewModel.verifyDevice(facialRecognitionBody)
        }
    }

    /**
     * Copies the activity's ids and key into the presenter and hands it this fragment before any
     * view work, so the presenter is set up before onViewCreated starts the request.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = DeviceChangePresenter(context)
        val deviceChangeActivity = activity as DeviceChangeActivity
        viewModel.activity = deviceChangeActivity
        viewModel.fragment = this
        viewModel.documentNumber = deviceChangeActivity.documentNumber
        viewModel.clientId = deviceChangeActivity.clientId
        viewModel.publicKey = deviceChangeActivity.publicKey
        viewModel.deviceId = deviceChangeActivity.deviceId

        // The layout root must be a ConstraintLayout, because the success branch below casts it to
        // one.
        val view= LayoutInflater.from(context).inflate(R.layout.fragment_success_device_change, null, false)
        val imageViewBackgrownd: AppCompatImageView? = view.findViewById(R.id.ImageView_backgrownd)
        val buttonAccess: AppCompatButton? = view.findViewById(R.id.button_access)
        val constraintSuccess: ConstraintLayout? = view.findViewById(R.id.constraintSuccess)
        val constraintsLoading: ConstraintLayout? = view.findViewById(R.id.constraintsLoading)
        val imageView = view.findViewById<AppCompatImageView>(R.id.imageview_logo_maxima)
        val textAfterApproval = view.findViewById<TextView>(R.id.text_after_approval)
        val textDocumentsReceive = view.findViewById<TextView>(R.id.text_documents_receive)

        // The first required view that is missing from the layout
        val missingId = when {
            // The checks run in this order, so only the first gap is reported: with the background
            // present and button_access missing, missingId becomes R.id.button_access.
            imageViewBackgrownd == null -> R.id.ImageView_backgrownd
            buttonAccess == null -> R.id.button_access
            constraintSuccess == null -> R.id.constraintSuccess
            constraintsLoading == null -> R.id.constraintsLoading
            imageView == null -> R.id.imageview_logo_maxima
            textAfterApproval == null -> R.id.text_after_approval
            textDocumentsReceive == null -> R.id.text_documents_receive
            else -> {
                // Only the button and the two containers go into the binding; the logo and the two
                // texts are checked for presence but not kept.
                binding  = TwoButtonLayoutBinding(view as ConstraintLayout, buttonAccess, constraintSuccess, constraintsLoading)
                return binding.rootView
            }
        }
        // Reached only when one of the checks matched, because the else branch returns.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the request starts, so the access button is wired from the
        // first frame.
        setupListeners()
        callServiceRecognition()
    }

    private fun setupListeners() {
        binding.actionButton.setOnClickListener { onAccessButtonClick(this, it) }
    }

     /**
      * If no UUID was ever stored, getString returns the empty default, and that empty string is
      * sent as the extra.
      */
     fun returnResultOkAfterRecognitionSuccess() {
        val sharedPreferences = requireActivity().getSharedPreferences("SHARED_DEVICE_CHANGE", Context.MODE_PRIVATE)
        val UUID_SERVICE = sharedPreferences.let { it.getString("UUID_SERVICE_DEVICE", "") }

        val resultIntent = Intent()
        resultIntent.putExtra("UUID_SERVICE_DEVICE", UUID_SERVICE)
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }

    /**
     * Maps the status to the result code. APPROVED gives RESULT_OK, REPPROVED gives
     * RESULT_CANCELED, and SCHEDULED or STARTED give code 1. Any other status sets no result here,
     * but the activity still finishes.
     */
    fun restoreDeviceId(response: CustomerResponse) {
        val sharedPreferences = requireActivity().getSharedPreferences("SHARED_DEVICE_CHANGE", Context.MODE_PRIVATE)
        val UUID_SERVICE = sharedPreferences.let { it.getString("UUID_SERVICE_DEVICE", "") }

        val resultIntent = Intent()
        resultIntent.putExtra("UUID_SERVICE_DEVICE", UUID_SERVICE)
        when(response.status){
            "APPROVED" -> {

                activity?.setResult(Activity.RESULT_OK, resultIntent)
            }

            "REPPROVED" -> activity?.setResult(Activity.RESULT_CANCELED, resultIntent)
            "SCHEDULED" -> activity?.setResult(1, resultIntent)
            "STARTED" -> activity?.setResult(1, resultIntent)
        }
        activity?.finish()
    }

    fun showFeedBack(body: ActionResponse?) {
        // A null body fails at the !! with a NullPointerException. An unknown status matches no
        // branch, so the loading state stays on screen.
        when(body!!.status){
            "APPROVED" -> hideLoading()
            "REPPROVED" -> {
                val title = getString(R.string.error_ops)
                val description = getString(R.string.error_call_central)
                // Skipped when the fragment is detached, because getting the activity and context
                // would throw.
                if (isAdded) {
                    requireActivity().runOnUiThread {
                        AlertDialog.Builder(requireContext())
                            .setTitle(title)
                            .setMessage(description)
                            .setPositiveButton(R.string.button_ok) { _, _ ->
                                requireActivity().setResult(Activity.RESULT_CANCELED)
                                // The dialog cannot be cancelled, so this button is the only way
                                // out, and it always ends the flow with RESULT_CANCELED.
                                requireActivity().finish()
                            }
                            .setCancelable(false)
                            .show()
                    }
                }
            }
            "SCHEDULED" -> hideLoading()
            "STARTED" -> hideLoading()
        }


    }

    fun showDialogError(errorBody: ResponseBody?){
        requireActivity().runOnUiThread {
            val context = requireContext()
            val title = getString(R.string.error_ops)
            val description = getString(R.string.error_register_device)
            // The third DialogData value is the same error_ops string used for the title.
            val dialogData = DialogData(title, description, getString(R.string.error_ops))
            val dialog = AlertDialog.Builder(context)
                .setTitle(dialogData.title)
                .setMessage(dialogData.message)
                .setPositiveButton(R.string.button_ok) { _, _ ->
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    requireActivity().finish()
                }
                .setCancelable(true)
                .create()
            // Back can still dismiss the dialog, and that path neither sets a result nor finishes
            // the activity; only a touch outside is blocked.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * Touches the views directly, with no thread switch or isAdded check, so callers must be on
     * the main thread while the view exists.
     */
    fun showLoading(){
        binding.topLayout.visibility=View.GONE
        binding.bottomLayout.visibility=View.VISIBLE
    }

    /**
     * Unlike showLoading, this is guarded and posted to the UI thread, so it can be called from a
     * coroutine.
     */
    fun hideLoading(){
        if (isAdded) {
            requireActivity().runOnUiThread {
                binding.topLayout.visibility=View.VISIBLE
                binding.bottomLayout.visibility=View.GONE
            }
        }
    }

    companion object {
        /** The access button's click (also app.blockcard.DeepLinkClickListener's case 5). */
        fun onAccessButtonClick(fragment: SuccessDeviceChangeFragment, view: View) {
            with(fragment) {
                /** Verify UUID**/
                showLoading()
                val sharedPreferences = requireActivity().getSharedPreferences("SHARED_DEVICE_CHANGE", Context.MODE_PRIVATE)
                val UUID_SERVICE = sharedPreferences.let {
                    it.getString("UUID_SERVICE_DEVICE", "")
                }
                // The fetch runs in a GlobalScope coroutine; with no stored UUID, the empty
                // default string is passed on.
                GlobalScope.launch { viewModel.fetchDeviceId(requireContext(),UUID_SERVICE) }
            }
        }
    }
}
