/*
 * One click listener shared by several screens. The action code fixed at construction picks which
 * fragment handler gets the click, and the stored fragment is cast to that handler's class. Codes
 * 0 to 4 each go to a different fragment, and any other code goes to the cancel-scheduling error
 * sheet.
 */
package app.ui.click;

import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.evravik.bmbankcards.ui.refactor.block.finally_.BlockCardFinallyFragment;
import br.com.dorvolio.ib.comprovants.receipt_detail.ReceiptDetailFragment;
import br.com.dorvolio.ib.credit_card.ui.payment.status.PaymentStatusFragment;
import br.com.dorvolio.ib.legacy.bank_statement.receipt.ReceiptFragment;
import br.com.dorvolio.ib.legacy.signIn.login.register.RegisterUserFragment;
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingErrorBottomSheet;

public final class FragmentActionClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentActionClickListener(Fragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The fragment must be of the class that matches the code, or the cast throws
        // ClassCastException. For example, code 3 needs a ReceiptFragment and calls onBackClicked.
        switch(this.action) {
            case 0: {
                BlockCardFinallyFragment.onRetryClick(((BlockCardFinallyFragment)this.fragment), v);
                return;
            }
            case 1: {
                ReceiptDetailFragment.onShareClick(((ReceiptDetailFragment)this.fragment), v);
                return;
            }
            case 2: {
                PaymentStatusFragment.onPrimaryActionClick(((PaymentStatusFragment)this.fragment), v);
                return;
            }
            case 3: {
                ReceiptFragment.onBackClicked(((ReceiptFragment)this.fragment), v);
                return;
            }
            case 4: {
                RegisterUserFragment.openTermsOfUse(((RegisterUserFragment)this.fragment), v);
                return;
            }
            default: {
                break;
            }
        }

        // Reached for every code outside 0 to 4, negative ones included.
        CancelSchedulingErrorBottomSheet.dismissSheet(((CancelSchedulingErrorBottomSheet)this.fragment), v);
    }
}
