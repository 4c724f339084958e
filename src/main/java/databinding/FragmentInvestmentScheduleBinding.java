/*
 * Binds the investment schedule layout: bind casts the root, and the private constructor then
 * looks up its seven child views by id. There is no inflate, so the caller inflates the layout and
 * passes its root to bind. getRoot returns that root.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.investments.R;

/** View binding of fragment_investment_schedule: the scheduled investments, their shimmer, empty text and progress. */
public final class FragmentInvestmentScheduleBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final DefaultToolbar toolbar;
    /**
     * Typed as plain View, as are layoutEmpty, shimmer and progress, so without a cast callers can
     * only use View members such as visibility on them.
     */
    @NonNull public final View group;
    @NonNull public final RecyclerView recycler;
    @NonNull public final View layoutEmpty;
    @NonNull public final ButtonProgress btnBack;
    @NonNull public final View shimmer;
    @NonNull public final View progress;

    private FragmentInvestmentScheduleBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        group = rootView.findViewById(R.id.group);
        recycler = rootView.findViewById(R.id.recycler);
        layoutEmpty = rootView.findViewById(R.id.layout_empty);
        btnBack = rootView.findViewById(R.id.btn_back);
        shimmer = rootView.findViewById(R.id.shimmer);
        progress = rootView.findViewById(R.id.progress);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvestmentScheduleBinding bind(@NonNull View rootView) {
        // The given view must be a ConstraintLayout, or ClassCastException is thrown before any
        // lookup.
        return new FragmentInvestmentScheduleBinding((ConstraintLayout) rootView);
    }
}
