/*
 * Dispatches a click by kind, casting target and extra to the types that kind expects. Kind 0
 * sends CardToggled for the card to the adapter. Kind 1 calls onSecondButtonClick with a bottom
 * sheet and callback. Kind 2 replaces the camera screen's open dialog with a non-cancelable
 * close-app prompt. Any other kind delegates to TariffEpvAcceptFragment.onAcceptClick with its
 * checkbox toolbar binding.
 */
package app.home.cards

import android.view.View
import androidx.fragment.app.DialogFragment
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.utils.onSecondButtonClick
import br.com.dorvolio.ib.facerecognition.R
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import br.com.dorvolio.ib.signup.epv.TariffEpvAcceptFragment
import viewbinding.CheckBoxToolbarBinding
import kotlin.jvm.internal.Ref.ObjectRef

class SwitchClickListener2(
    val target: Any,
    val extra: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as HomeCardAdapter).onClick.invoke(HomeCardAdapter.CardAction.CardToggled(extra as HomeCard))
            1 -> onSecondButtonClick(target as com.google.android.material.bottomsheet.BottomSheetDialog, extra as () -> Unit, view)
            2 -> {
                val activity = target as CameraXLivePreviewActivity
                // The new dialog is held in a ref so that the "no" button lambda below can dismiss
                // the same instance.
                val dialog = ObjectRef<DialogFragment>()
                val created = br.com.dorvolio.ib.facerecognition.devicechange.dialog.DialogFragment()
                dialog.element = created
                created.isCancelable = false
                created.setButtonSecondtext(activity.getString(R.string.yes_close_app))
                created.setButtonOneText(activity.getString(R.string.button_no))
                created.setTitle(activity.getString(R.string.close_app))
                created.setMsg(activity.getString(R.string.recognition_congrats))
                // The second button ends every activity in this task through finishAffinity.
                created.setFunctionBtnSecond { activity.finishAffinity() }
                created.setFunctionBtnOne { dialog.element?.dismiss() }

                // shows the close-app dialog, then dismisses the one that was open
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(dialog.element!!, "dialog")
                // commit() only schedules the transaction, so the old dialog's dismissal below can
                // run before the new dialog is shown.
                transaction.commit()
                ((extra as ObjectRef<*>).element as br.com.dorvolio.ib.facerecognition.devicechange.dialog.DialogFragment).dismissAllowingStateLoss()

            }
            else -> TariffEpvAcceptFragment.onAcceptClick(target as TariffEpvAcceptFragment, extra as CheckBoxToolbarBinding, view)
        }
    }
}
