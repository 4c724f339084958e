/*
 * Adapts one View.OnClickListener to several screens. The constructor fixes a target object and a
 * kind code. onClick casts the target to the type that kind expects, then forwards the click to
 * that type's static handler.
 */
package app.evnoro

import android.view.View

import br.com.evravik.bmbankcards.ui.refactor.visualize.modal.PasswordBottomSheet
import br.com.dorvolio.ib.credit_card.ui.card.dialog.BottomSheetCvv
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.FaceInstructionDeviceChangeFragment
import br.com.dorvolio.ib.investments.invest.adequacy.AdequacyFragment
import br.com.dorvolio.ib.legacy.bank_statement.entries.FilterBottomSheetDialog

import io.unico.liveness.sdk.screens.LivenessAndroidView

/**
 * View.OnClickListener that routes a click by kind: 0 → PasswordBottomSheet,
 * 1 function value invoked with the clicked view, 2 → BottomSheetCvv,
 * 3 → FaceInstructionDeviceChangeFragment, 4 → AdequacyFragment,
 * 5 → FilterBottomSheetDialog, anything else → LivenessAndroidView.
 */
class ViewClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * If the target's type does not match the kind, the cast throws ClassCastException. The view
     * is passed on as received and may be null.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> PasswordBottomSheet.onDismissClicked(target as PasswordBottomSheet, view)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (View) -> Unit
                // Unlike the other kinds, this one needs a non-null view: a null view throws
                // NullPointerException at the !! before the function runs.
                listener.invoke(view!!)
            }
            2 -> BottomSheetCvv.onCancelClick(target as BottomSheetCvv, view)
            3 -> FaceInstructionDeviceChangeFragment.onNextButtonClick(target as FaceInstructionDeviceChangeFragment, view)
            4 -> AdequacyFragment.onBackClick(target as AdequacyFragment, view)
            5 -> FilterBottomSheetDialog.onClick30Days(target as FilterBottomSheetDialog, view)
            else -> LivenessAndroidView.DefaultImpls.h(target as LivenessAndroidView, view)
        }
    }
}
