/*
 * Adapts a Kotlin Function1 to an androidx lifecycle Observer. Each change is passed, together
 * with the stored callback, to the static handleChange of one of three fragment classes, and kind
 * chooses which one.
 */
package app.createpassword;

import br.com.evravik.bmsecurity.ui.authenticate.createPassword.CreatePassword4DigitsFragment;
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password.CreatePassword6DigitsFragment;
import br.com.dorvolio.ib.signup.epv.options.EpvOptionsFragment;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class ObserverCallback implements Observer {

    public final Function1 callback;

    // Selects which fragment handles the change
    public final int kind;

    /**
     * kind is fixed at construction, so a given instance always sends its changes to the same
     * fragment class.
     */
    public ObserverCallback(Function1 tmpCallback, int tmpKind) {
        kind = tmpKind;
        callback = tmpCallback;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                CreatePassword4DigitsFragment.handleChange(callback, value);
                break;
            case 1:
                CreatePassword6DigitsFragment.handleChange(callback, value);
                break;
            // Any kind other than 0 or 1, negative values included, goes to EpvOptionsFragment.
            default:
                EpvOptionsFragment.handleChange(callback, value);
                break;
        }
    }
}
