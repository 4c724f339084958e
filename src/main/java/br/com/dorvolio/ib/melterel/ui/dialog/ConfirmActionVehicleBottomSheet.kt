/*
 * Shows a bottom sheet that asks the user to confirm an action on a vehicle and reports the choice
 * through the fragment result API. newInstance stores the model in the arguments, and a lazy
 * property reads it back on first use. onViewCreated fills in the labels and bolds the nickname
 * inside the message. It also wires two buttons that post a result and then dismiss the dialog.
 * The sheet opens fully expanded and ignores touches outside it.
 */
package br.com.dorvolio.ib.melterel.ui.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import br.com.dorvolio.ib.melterel.R
import br.com.dorvolio.ib.melterel.databinding.ConfirmActionVehicleBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.form.setOnClickAction

class ConfirmActionVehicleBottomSheet : BottomSheetDialogFragment() {


    companion object {
        /**
         * The host listens on KEY_REQUEST and reads KEY_ACTION, which holds either
         * KEY_ACTION_CANCEL or KEY_ACTION_CONFIRM.
         */
        const val KEY_REQUEST = "REQUEST"
        const val KEY_ACTION_CANCEL = "CANCEL CANCEL"
        const val KEY_ACTION_CONFIRM = "ACTION CONFIRM"
        const val KEY_ACTION = "ACTION"
        private const val KEY_VEHICLE_DATA = "VEHICLE DATA"

        /**
         * Use this factory, because the model travels in the arguments and can then be restored
         * with the fragment.
         */
        fun newInstance(data: ConfirmActionVehicleBottomSheetModel): ConfirmActionVehicleBottomSheet {
            val fragment = ConfirmActionVehicleBottomSheet()
            fragment.arguments = Bundle().also { it.putParcelable(KEY_VEHICLE_DATA, data) }
            return fragment
        }
    }

    /**
     * Stays null when the arguments hold no model, and then onViewCreated binds nothing.
     */
    private val data: ConfirmActionVehicleBottomSheetModel? by lazy {
        requireArguments().getParcelable(KEY_VEHICLE_DATA)
    }

    private lateinit var binding: ConfirmActionVehicleBottomSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Starts expanded, so the whole sheet shows without a drag.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Outside taps do not dismiss the sheet. Results are posted only from the two button
        // handlers, so a dismissal by any other means sends no result.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.confirm_action_vehicle_bottom_sheet, container, false)
            .apply {
                // The binding is set here and used in onViewCreated, so it is not ready before
                // onCreateView has run.
                binding = ConfirmActionVehicleBottomSheetBinding.bind(this)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            data?.run {
                textViewPlaqueValue.text = plaque
                textViewRenavanValue.text = renavam
                textViewUfValue.text = uf
                // Highlights the nickname inside the message; falls back to plain text if it is not found
                textViewMessage.text = try {
                    val color = ContextCompat.getColor(requireContext(), R.color.black)
                    // For example, the message "Remove Car now" with the nickname "Car" gives a
                    // start of 7 and an end of 10. If the nickname is missing, indexOf returns -1
                    // and setSpan throws, so the catch falls back to the plain message.
                    val plaqueStart = message.indexOf(nickname)
                    val plaqueEnd = (plaqueStart + nickname.length)
                    val text = SpannableString(message)
                    text.setSpan(StyleSpan(Typeface.BOLD), plaqueStart, plaqueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text.setSpan(ForegroundColorSpan(color), plaqueStart, plaqueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text
                } catch (e: Exception) {
                    message
                }

                buttonCancel.run {
                    // A null text keeps the label set in the layout.
                    negativeButtonText?.let {
                        text = it
                    }
                    setOnClickAction {
                        // The result is posted before the dismiss, so the listener receives the
                        // action.
                        setFragmentResult(
                            KEY_REQUEST,
                            bundleOf(Pair(KEY_ACTION, KEY_ACTION_CANCEL))
                        )
                        dialog?.dismiss()
                    }

                    // This setup is nested inside the cancel button's block, so the confirm button
                    // is wired only when data is present. Inside it, text refers to buttonConfirm.
                    buttonConfirm.run {
                        positiveButtonText?.let {
                            text = it
                        }
                        setOnClickAction {
                            setFragmentResult(
                                KEY_REQUEST,
                                bundleOf(Pair(KEY_ACTION, KEY_ACTION_CONFIRM))
                            )
                            dialog?.dismiss()
                        }
                    }
                }
            }
        }
    }

}
