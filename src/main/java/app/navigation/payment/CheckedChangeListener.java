/*
 * Forwards a compound button's checked change, with the button and its new state, to a static
 * fragment handler chosen by an action number fixed at construction. The listener also carries an
 * extra argument object, which it passes through alongside the fragment. Both casts are redone on
 * every toggle, so a single instance can stay attached for the button's whole lifetime. The
 * constructor takes the argument first, then the fragment, then the action.
 */
package app.navigation.payment;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import br.com.dorvolio.ib.legacy.payment_billet.ui.billetDetails.RenneViaDetailsFragment;
import br.com.dorvolio.ib.legacy.signIn.login.register.RegisterUserFragment;

import app.binding.BilletDetailsData;
import app.binding.CheckboxFormBinding;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final Object argument;
    public final Fragment fragment;
    public CheckedChangeListener(Object argument, Fragment fragment, int i){
        this.action = i;
        this.argument = argument;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Action 0 expects BilletDetailsData with a RenneViaDetailsFragment. Any other value
        // expects CheckboxFormBinding with a RegisterUserFragment. A mismatched pair throws
        // ClassCastException on the change.
        switch (action){

            case 0:
                RenneViaDetailsFragment.onOtherValueChecked((BilletDetailsData) this.argument,
                        (RenneViaDetailsFragment) fragment, compoundButton, b);
                break;
            // Any action other than 0, negative values included, takes this branch.
            default:
                RegisterUserFragment.onCheckedTermsChanged((CheckboxFormBinding) this.argument,
                        (RegisterUserFragment) fragment, compoundButton, b);
        }

    }
}
