/*
 * Holds the single isCdb navigation argument, which fromBundle reads from a Bundle and which
 * defaults to false when absent; equals and hashCode depend only on that flag.
 */
package app.investment.args;

import strings.TextJoiner;

import android.os.Bundle;

import textBuilder.StringBuilderFactory;
import navargs.NavArgsReader;
import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvestmentListFragmentArgs implements NavArgs {
    public final boolean isCdb;

    public InvestmentListFragmentArgs() {
        this.isCdb = false;
    }

    @NotNull
    public static final InvestmentListFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // If hasArgument reports no isCdb entry, the flag falls back to false, the same value the
        // no-argument constructor gives, so a missing argument and an explicit false build equal
        // objects.
        return new InvestmentListFragmentArgs(NavArgsReader.hasArgument(bundle, "bundle", InvestmentListFragmentArgs.class, "isCdb") ? bundle.getBoolean("isCdb") : false);
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.create("InvestmentListFragmentArgs(isCdb=");
        return TextJoiner.build(builder, this.isCdb, ')');
    }

    public InvestmentListFragmentArgs(boolean z) {
        this.isCdb = z;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvestmentListFragmentArgs)) {
            return false;
        }
        return this.isCdb == ((InvestmentListFragmentArgs) obj).isCdb;
    }

    @Override
    public final int hashCode() {
        boolean z = this.isCdb;
        // True hashes to 1 and false to 0.
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }
}
