/*
 * Passes a compound button's checked change to a static handler on the fragment the listener was
 * built with. The handler is chosen by the int given as the constructor's badColor parameter,
 * which is stored as action. Unlike CheckedChangeListener, it carries no extra argument: only the
 * fragment, the button and the new checked state.
 */
package app.navigation.payment;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails.RenneViaDetailsFragment;
import br.com.dorvolio.ib.profile.updateAddress.UpdateAddressFragment;

public final class FragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;

    public final Fragment fragment;
    public FragmentCheckedListener(Fragment fragment, int badColor){
        this.action = badColor;
        this.fragment = fragment;
    }
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        // Action 0 needs a RenneViaDetailsFragment. Every other value casts fragment to
        // UpdateAddressFragment and throws ClassCastException for any other fragment.
        switch (action){

            case 0:
                RenneViaDetailsFragment.onScheduledChecked((RenneViaDetailsFragment) fragment, compoundButton, checked);
                break;
            default:
               UpdateAddressFragment.handleCheckedChange((UpdateAddressFragment) fragment, compoundButton, checked);
        }

    }
}
