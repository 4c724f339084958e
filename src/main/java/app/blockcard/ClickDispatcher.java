/*
 * Routes a click to one of several static handlers, chosen by the integer action fixed at
 * construction. The target is cast to that handler's class only when the click arrives, so a wrong
 * pairing fails with ClassCastException at click time rather than when the listener is built.
 * Values 0 to 4 each select one handler.
 */
package app.blockcard;

import android.view.View;

import br.com.evravik.bmbankcards.ui.refactor.block.modal.BlockCardBottomSheet;
import br.com.evravik.bmbankcards.ui.refactor.request.debit.RequestFragment;
import br.com.evravik.bmcommons.custom.BMConfirmSmsEmailCode;
import br.com.dorvolio.ib.investments.trading_notes.MyTradingNotesFragment;
import br.com.dorvolio.ib.scheduling.ui.scheduling_receipt.SchedulingReceiptFragment;

import io.unico.liveness.sdk.screens.LivenessAndroidView;

public final class ClickDispatcher implements View.OnClickListener{

    public final int action;
    public final Object target;
    public ClickDispatcher(Object obj, int d){
        this.action = d;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {

        switch (action){

            case 0:
                BlockCardBottomSheet.onCancelClick((BlockCardBottomSheet) this.target,  view);
                break;
            case 1:
                RequestFragment.onRequestClick((RequestFragment) this.target,  view);
                break;
            case 2:
                BMConfirmSmsEmailCode.onResendClick((BMConfirmSmsEmailCode) this.target,  view);
                break;
            case 3:
                MyTradingNotesFragment.onBackClick((MyTradingNotesFragment) this.target,  view);
                break;
            case 4:
                SchedulingReceiptFragment.onRetryClicked((SchedulingReceiptFragment) this.target,  view);
                break;
            // Every action outside 0 to 4, negative values included, lands here, so a wrong action
            // number silently picks this handler instead of failing.
            default:
                LivenessAndroidView.i((LivenessAndroidView) this.target,  view);
        }
    }
}
