/*
 * Wraps an already inflated view and keeps its toolbar and product list in fields, so callers read
 * fields instead of searching the tree again. bind builds a new binding on every call. The
 * constructor does both lookups once from the given root, and getRoot hands back that same root.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.investments.R;

/** View binding of fragment_invest_details: the products of one group. */
public final class FragmentInvestDetailsBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final RecyclerView recyclerViewProduct;

    private FragmentInvestDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        recyclerViewProduct = rootView.findViewById(R.id.recycler_view_product);
    }

    @NonNull
    public static FragmentInvestDetailsBinding bind(@NonNull View view) {
        return new FragmentInvestDetailsBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
