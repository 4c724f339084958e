/*
 * Binds a screen whose root is itself the swipe-to-refresh container. The shimmer and error areas
 * are wrapped in Panel so their root can be shown or hidden. The balance area is handed to its own
 * binding class, built from the included view. bind casts the root before any lookup, and
 * swipeRefreshLayout and getRoot both return that one object.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.investments.databinding.InvestmentsBalanceBinding;
import br.com.dorvolio.ib.investments.R;

/** View binding of fragment_investments_home_root: the balance panel with the menu, its shimmer and its error panel. */
public final class FragmentInvestmentsHomeRootBinding implements ViewBinding {
    /** A panel of the screen; root is what the fragment shows or hides. */
    public static class Panel {
        @NonNull public final View root;

        Panel(@NonNull View root) {
            this.root = root;
        }

        @NonNull
        public View getRoot() {
            return root;
        }
    }

    @NonNull private final SwipeRefreshLayout rootView;
    /**
     * This is the same object as rootView, kept as a named field so callers can reach the refresh
     * container without calling getRoot.
     */
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final Panel shimmerLayoutInvestments;
    @NonNull public final InvestmentsBalanceBinding layoutHomeInvestmentsViews;
    @NonNull public final Panel layoutErrorInvestments;

    private FragmentInvestmentsHomeRootBinding(@NonNull SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        swipeRefreshLayout = rootView;
        shimmerLayoutInvestments = new Panel(rootView.findViewById(R.id.shimmer_layout_investments));
        layoutHomeInvestmentsViews = new InvestmentsBalanceBinding(rootView.findViewById(R.id.layout_home_investments_views));
        layoutErrorInvestments = new Panel(rootView.findViewById(R.id.layout_error_investments));
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvestmentsHomeRootBinding bind(@NonNull View rootView) {
        // The cast runs first, so a root of any other class throws ClassCastException before any
        // child is looked up.
        return new FragmentInvestmentsHomeRootBinding((SwipeRefreshLayout) rootView);
    }
}
