/*
 * Dispatches a view click to one of six static handlers selected by an id given at construction.
 * The target is held as a plain Object because the handlers take different types, not all of them
 * fragments. onClick casts the target to the type its case needs and passes it along with the
 * clicked view.
 */
package click;

import android.view.View;

import app.ui.binding2.OnboardingBinding;

import br.com.evravik.bmbankcards.ui.refactor.block.init.BlockCardFragment;
import br.com.evravik.bmbankcards.ui.refactor.homeCards.HomeCardsFragment;
import br.com.dorvolio.ib.home.pdfView.IncomeFragment;
import br.com.dorvolio.ib.pix.pix_my_keys.onboarding.KeysOnboardingFragment;
import br.com.dorvolio.ib.scheduling.ui.scheduling_details.bottomsheet.CancelSchedulingSuccessBottomSheet;

import com.privora.acessobio_android.document.DocumentXActivity;

public final class ObjectClickListener implements View.OnClickListener {
    public final int clickId;

    public final Object target;

    /**
     * Nothing is checked here, so a target that does not match the type for id i fails only when
     * the view is clicked.
     */
    public ObjectClickListener(Object processor, int i) {
        this.clickId = i;
        this.target = processor;
    }

    @Override
    public final void onClick(View v) {
        switch (clickId) {
            case 0:
                BlockCardFragment.onTemporaryBlockClicked((BlockCardFragment) target, v);
                return;
            case 1:
                HomeCardsFragment.onEmptyInvoiceClick((HomeCardsFragment) target, v);
                return;
            case 2:
                IncomeFragment.onPreviousYearClick((IncomeFragment) target, v);
                return;
            case 3:
                KeysOnboardingFragment.onNextPageClick((OnboardingBinding) target, v);
                return;
            case 4:
                CancelSchedulingSuccessBottomSheet.confirmAndDismissOnClick((CancelSchedulingSuccessBottomSheet) target, v);
                return;
            // Every id other than 0 to 4 reaches this branch, so the target must then be a
            // DocumentXActivity.
            default:
                DocumentXActivity.l((DocumentXActivity) target, v);
        }
    }
}
