/*
 * Splits one screen into four included sections (shimmer, list, error and empty), each wrapped so
 * that callers can switch which one is visible through its root. Section holds only that root.
 * Views and Error extend it and look up their toolbar, list or retry button inside the section's
 * own root, so the same id can appear in other sections without clashing.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.investments.R;

/** View binding of layout_my_investments: the redeemable investments with their shimmer, error and empty layouts. */
public final class LayoutTorneMexBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final Section shimmerLayoutTorneMex;
    @NonNull public final Views layoutTorneMexViews;
    @NonNull public final Error layoutTorneMexError;
    @NonNull public final Section layoutEmpty;

    /** An included layout that is only shown or hidden. */
    public static class Section {
        @NonNull public final View root;

        Section(@NonNull View root) {
            this.root = root;
        }
    }

    /** The included list with its toolbar. */
    public static final class Views extends Section {
        @NonNull public final DefaultToolbar toolbar;
        @NonNull public final RecyclerView recyclerViewTorneMex;

        /**
         * super runs first, so root is set before the lookups below. Those lookups start from this
         * section's root, not the screen's.
         */
        Views(@NonNull View root) {
            super(root);
            toolbar = root.findViewById(R.id.toolbar);
            recyclerViewTorneMex = root.findViewById(R.id.recycler_view_torne_mex);
        }
    }

    /** The included error layout with its retry button. */
    public static final class Error extends Section {
        @NonNull public final View btnRetry;

        Error(@NonNull View root) {
            super(root);
            // The field is typed as View, so any view class under btn_retry is accepted with no
            // cast.
            btnRetry = root.findViewById(R.id.btn_retry);
        }
    }

    private LayoutTorneMexBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Section roots are found from the screen root in declaration order. Each wrapper's
        // constructor needs its root already found.
        shimmerLayoutTorneMex = new Section(rootView.findViewById(R.id.shimmer_layout_torne_mex));
        layoutTorneMexViews = new Views(rootView.findViewById(R.id.layout_torne_mex_views));
        layoutTorneMexError = new Error(rootView.findViewById(R.id.layout_torne_mex_error));
        layoutEmpty = new Section(rootView.findViewById(R.id.layout_empty));
    }

    @NonNull
    public static LayoutTorneMexBinding bind(@NonNull View view) {
        return new LayoutTorneMexBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
