/*
 * Navigation directions for the fixed action R.id.action_profileFragment_to_updateAddressFragment.
 * They carry one boolean, which getArguments stores under the key required_registration_update.
 * Both constructors set the same action id, so two instances are equal exactly when their flags
 * match, and hashCode and toString follow that flag.
 */
package br.com.dorvolio.ib.profile;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileToUpdateAddressAction implements NavDirections {

    public final boolean requiredRegistrationUpdate;
    public final int actionId;

    /**
     * With no argument, the flag is false.
     */
    public ProfileToUpdateAddressAction() {
        this.requiredRegistrationUpdate = false;
        this.actionId = R.id.action_profileFragment_to_updateAddressFragment;
    }

    public ProfileToUpdateAddressAction(boolean requiredRegistrationUpdate) {
        this.requiredRegistrationUpdate = requiredRegistrationUpdate;
        this.actionId = R.id.action_profileFragment_to_updateAddressFragment;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        // Each call returns a new Bundle, so edits to it do not reach this object.
        Bundle result = new Bundle();
        result.putBoolean("required_registration_update", this.requiredRegistrationUpdate);
        return result;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfileToUpdateAddressAction)) return false;
        ProfileToUpdateAddressAction that = (ProfileToUpdateAddressAction) o;
        return requiredRegistrationUpdate == that.requiredRegistrationUpdate;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, consistent with equals.
        return (requiredRegistrationUpdate ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ActionProfileFragmentToUpdateAddressFragment(requiredRegistrationUpdate=" + requiredRegistrationUpdate + ')';
    }
}
