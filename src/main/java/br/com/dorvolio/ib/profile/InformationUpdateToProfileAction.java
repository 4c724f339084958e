/*
 * Navigation directions for the fixed action
 * R.id.action_informationUpdateFragment_to_profileFragment. They carry one boolean, which
 * getArguments writes under the key request_registration_update. Both constructors set the same
 * action id, so instances differ only by the flag, and equals, hashCode and toString all use that
 * flag.
 */
package br.com.dorvolio.ib.profile;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InformationUpdateToProfileAction implements NavDirections {

    public final boolean requestRegistrationUpdate;
    public final int actionId;

    /**
     * Without an argument, the flag defaults to false.
     */
    public InformationUpdateToProfileAction() {
        this.requestRegistrationUpdate = false;
        this.actionId = R.id.action_informationUpdateFragment_to_profileFragment;
    }

    // This constructor sends the given registration update flag.
    public InformationUpdateToProfileAction(boolean requestRegistrationUpdate) {
        this.requestRegistrationUpdate = requestRegistrationUpdate;
        this.actionId = R.id.action_informationUpdateFragment_to_profileFragment;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
        // A new Bundle is built on each call, so changing it leaves this object untouched.
        Bundle result = new Bundle();
        result.putBoolean("request_registration_update", this.requestRegistrationUpdate);
        return result;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof InformationUpdateToProfileAction)) return false;
        InformationUpdateToProfileAction that = (InformationUpdateToProfileAction) o;
        return requestRegistrationUpdate == that.requestRegistrationUpdate;
    }

    @Override
    public int hashCode() {
        // True hashes to 1 and false to 0, so equal objects get equal codes.
        return (requestRegistrationUpdate ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ActionInformationUpdateFragmentToProfileFragment(requestRegistrationUpdate=" + requestRegistrationUpdate + ')';
    }
}
