/*
 * Describes a navigation action that carries one isProfile flag. Both constructors fix the action
 * id to the same resource id, and getPosition exposes it, while saveState writes only the flag
 * into a Bundle. Equality and hashing look at the flag alone, since the id never differs between
 * instances.
 */
package app.investment.args;

import strings.TextJoiner;

import android.os.Bundle;

import br.com.dorvolio.ib.investments.R;

import textBuilder.StringBuilderFactory;
import app.state.PositionedState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActionInvestmentListFragmentToSuitabilityTipsFragment implements PositionedState {
    public final int actionId;
    public final boolean isProfile;

    /**
     * Defaults isProfile to false.
     */
    public ActionInvestmentListFragmentToSuitabilityTipsFragment() {
        this.isProfile = false;
        this.actionId = R.id.action_investmentListFragment_to_suitabilityTipsFragment;
    }

    @Override
    @NotNull
    public final Bundle saveState() {
        // Only isProfile is stored, under the key isProfile; the action id needs no entry because
        // every instance holds the same one.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isProfile", this.isProfile);
        return bundle;
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.create("ActionInvestmentListFragmentToSuitabilityTipsFragment(isProfile=");
        return TextJoiner.build(builder, this.isProfile, ')');
    }

    public ActionInvestmentListFragmentToSuitabilityTipsFragment(boolean z) {
        this.isProfile = z;
        this.actionId = R.id.action_investmentListFragment_to_suitabilityTipsFragment;
    }

    @Override
    public final int getPosition() {
        return this.actionId;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionInvestmentListFragmentToSuitabilityTipsFragment)) {
            return false;
        }
        return this.isProfile == ((ActionInvestmentListFragmentToSuitabilityTipsFragment) obj).isProfile;
    }

    @Override
    public final int hashCode() {
        boolean z = this.isProfile;
        // Maps true to 1 and false to 0, which keeps the hash consistent with equals.
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }
}
