package br.com.dorvolio.ib.investments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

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

    /** The balance, its eye toggle and the menu; balance is the value the eye event reports. */
    public static final class HomePanel extends Panel {
        @NonNull public final TextView textViewValueInvestiments;
        @NonNull public final View investimentValueHide;
        @NonNull public final ImageView imageEyeValueInvestments;
        @NonNull public final View closeButtonInvestiments;
        @NonNull public final RecyclerView recyclerViewHomeInvestments;
        public Double balance;

        HomePanel(@NonNull View root) {
            super(root);
            textViewValueInvestiments = root.findViewById(R.id.text_view_value_investiments);
            investimentValueHide = root.findViewById(R.id.investiment_value_hide);
            imageEyeValueInvestments = root.findViewById(R.id.image_eye_value_investments);
            closeButtonInvestiments = root.findViewById(R.id.close_button_investiments);
            recyclerViewHomeInvestments = root.findViewById(R.id.recycler_view_home_investments);
        }

        public void setBalance(Double balance) {
            this.balance = balance;
        }
    }

    @NonNull private final SwipeRefreshLayout rootView;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final Panel shimmerLayoutInvestments;
    @NonNull public final HomePanel layoutHomeInvestmentsViews;
    @NonNull public final Panel layoutErrorInvestments;

    private FragmentInvestmentsHomeRootBinding(@NonNull SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        swipeRefreshLayout = rootView;
        shimmerLayoutInvestments = new Panel(rootView.findViewById(R.id.shimmer_layout_investments));
        layoutHomeInvestmentsViews = new HomePanel(rootView.findViewById(R.id.layout_home_investments_views));
        layoutErrorInvestments = new Panel(rootView.findViewById(R.id.layout_error_investments));
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvestmentsHomeRootBinding bind(@NonNull View rootView) {
        return new FragmentInvestmentsHomeRootBinding((SwipeRefreshLayout) rootView);
    }
}
