/*
 * Routes a view click to one of eight fragment handlers, chosen by an integer fixed at
 * construction, so one listener class can serve many screens. The constructor stores the fragment
 * and the id. onClick switches on the id, casts the stored fragment to the type that id expects,
 * and passes it with the clicked view to that type's static handler.
 */
package click;

import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.evravik.bmbankcards.ui.refactor.block.init.BlockCardFragment;
import br.com.evravik.bmbankcards.ui.refactor.homeCards.HomeCardsFragment;
import br.com.dorvolio.ib.credit_card.ui.register_credit_card.RegisterCreditCardFragment;
import br.com.dorvolio.ib.investments.trading_notes.MyTradingNotesFragment;
import br.com.dorvolio.ib.pix.pix_my_keys.onboarding.KeysOnboardingFragment;
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingSuccessBottomSheet;
import br.com.dorvolio.ib.signup.epv.otp.EpvOtpFragment;
import br.com.dorvolio.ib.signup.unico.ui.face.FaceRecognitionFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int clickId;

    public final Fragment fragment;

    /**
     * The fragment must be an instance of the class paired with i in onClick, or the cast there
     * throws ClassCastException when the view is clicked rather than here.
     */
    public FragmentClickListener(Fragment fragment, int i) {
        this.clickId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Ids 0 to 6 each map to one handler and return at once, so no case falls through into the
        // next.
        switch (clickId) {
            case 0:
                BlockCardFragment.onPermanentBlockClicked((BlockCardFragment) fragment, v);
                return;
            case 1:
                HomeCardsFragment.onErrorRetryClick((HomeCardsFragment) fragment, v);
                return;
            case 2:
                RegisterCreditCardFragment.onViewClick((RegisterCreditCardFragment) fragment, v);
                return;
            case 3:
                MyTradingNotesFragment.onDatePickerClick((MyTradingNotesFragment) fragment, v);
                return;
            case 4:
                KeysOnboardingFragment.onLastPageClick((KeysOnboardingFragment) fragment, v);
                return;
            case 5:
                CancelSchedulingSuccessBottomSheet.confirmAndDismiss((CancelSchedulingSuccessBottomSheet) fragment, v);
                return;
            case 6:
                EpvOtpFragment.onResendClick((EpvOtpFragment) fragment, v);
                return;
            // Any id outside 0 to 6, negatives included, lands here and so needs a
            // FaceRecognitionFragment.
            default:
                FaceRecognitionFragment.onTakePhotoClick((FaceRecognitionFragment) fragment, v);
        }
    }
}
