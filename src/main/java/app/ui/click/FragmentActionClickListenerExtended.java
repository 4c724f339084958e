/*
 * Same dispatch scheme as FragmentActionClickListener, with another set of handlers. The action
 * code fixed at construction selects one of seven fragment callbacks and casts the stored fragment
 * to that callback's class. Codes 0 to 6 go to separate fragments, and every other code confirms
 * and dismisses the cancel-scheduling sheet.
 */
package app.ui.click;

import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.evravik.bmbankcards.ui.refactor.block.finally_.BlockCardFinallyFragment;
import br.com.evravik.bmbankcards.ui.refactor.visualize.password.VisualizePasswordFragment;
import br.com.dorvolio.ib.comprovants.receipt_detail.ReceiptDetailFragment;
import br.com.dorvolio.ib.credit_card.ui.payment.status.PaymentStatusFragment;
import br.com.dorvolio.ib.facerecognition.devicechange.view.fragments.RegisterDevicesFragment;
import br.com.dorvolio.ib.investments.statement.StatementFragment;
import br.com.dorvolio.ib.legacy.signIn.login.register.RegisterUserFragment;
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingBottomSheet;

public final class FragmentActionClickListenerExtended implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentActionClickListenerExtended(Fragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Each case passes the clicked view on and returns at once, so only one handler runs per
        // click; a fragment of the wrong class for its code throws ClassCastException. For
        // example, code 5 needs a StatementFragment and calls onCloseClick.
        switch(this.action) {
            case 0: {
                BlockCardFinallyFragment.onActionButtonClick(((BlockCardFinallyFragment)this.fragment), v);
                return;
            }
            case 1: {
                VisualizePasswordFragment.onCardDataClick(((VisualizePasswordFragment)this.fragment), v);
                return;
            }
            case 2: {
                ReceiptDetailFragment.onBackClick(((ReceiptDetailFragment)this.fragment), v);
                return;
            }
            case 3: {
                PaymentStatusFragment.onSecondaryActionClick(((PaymentStatusFragment)this.fragment), v);
                return;
            }
            case 4: {
                RegisterDevicesFragment.onActionClick(((RegisterDevicesFragment)this.fragment), v);
                return;
            }
            case 5: {
                StatementFragment.onCloseClick(((StatementFragment)this.fragment), v);
                return;
            }
            case 6: {
                RegisterUserFragment.openGeneralTerms(((RegisterUserFragment)this.fragment), v);
                return;
            }
            default: {
                break;
            }
        }

        // The fallback for any code other than 0 to 6, so a listener built with code 7 needs a
        // CancelSchedulingBottomSheet.
        CancelSchedulingBottomSheet.confirmAndDismiss(((CancelSchedulingBottomSheet)this.fragment), v);
    }
}
