/*
 * Holds the list screen's toolbar, its groups list and its shimmer view, each found once from the
 * root passed to bind. The shimmer is kept as a plain View, so without a cast callers reach it
 * only through View methods such as visibility. getRoot gives back the bound root.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.investments.R;

/** View binding of fragment_investment_list: the product groups on offer and their loading shimmer. */
public final class FragmentInvestmentListBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final RecyclerView recyclerViewInvestments;
    @NonNull public final View shimmerInvestOptions;

    private FragmentInvestmentListBinding(@NonNull View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        recyclerViewInvestments = rootView.findViewById(R.id.recycler_view_investments);
        // The field is typed as View, so any view class under this id is accepted without a cast.
        shimmerInvestOptions = rootView.findViewById(R.id.shimmer_invest_options);
    }

    @NonNull
    public static FragmentInvestmentListBinding bind(@NonNull View view) {
        return new FragmentInvestmentListBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
