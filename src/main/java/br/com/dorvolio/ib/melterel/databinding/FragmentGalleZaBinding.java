package br.com.dorvolio.ib.melterel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ShimmerBinding;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.melterel.R;

/** View binding of res/layout/fragment_galle_za.xml and its includes, by the names GalleZaFragment reads. */
public final class FragmentGalleZaBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final ErrorBinding layoutError;
    @NonNull public final ShimmerBinding layoutLoading;
    @NonNull public final DebtsBinding layoutGalleZa;

    private FragmentGalleZaBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultToolbar toolbar, @NonNull ErrorBinding layoutError,
            @NonNull ShimmerBinding layoutLoading, @NonNull DebtsBinding layoutGalleZa) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.layoutGalleZa = layoutGalleZa;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalleZaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_galle_za, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentGalleZaBinding((ConstraintLayout) root, find(root, R.id.toolbar), new ErrorBinding(find(root, R.id.layout_error)),
                ShimmerBinding.bind(find(root, R.id.shimmer)), new DebtsBinding(find(root, R.id.layout_galle_za)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) view;
    }

    /** The error include (auth_error_retry). */
    public static final class ErrorBinding {
        @NonNull public final View root;
        @NonNull public final Button btnRetry;

        ErrorBinding(@NonNull View root) {
            this.root = root;
            this.btnRetry = find(root, R.id.btn_retry);
        }
    }

    /** The empty-list include (pay_no_vehicles). */
    public static final class EmptyBinding {
        @NonNull public final View root;
        @NonNull public final TextView titleText;
        @NonNull public final TextView txtDescription;

        EmptyBinding(@NonNull View root) {
            this.root = root;
            this.titleText = find(root, R.id.txt_title);
            this.txtDescription = find(root, R.id.txt_description);
        }
    }

    /** The vehicle data and debts list. */
    public static final class DebtsBinding {
        @NonNull public final View root;
        @NonNull public final EmptyBinding layoutEmpty;
        @NonNull public final TextView textViewPlaqueValue;
        @NonNull public final TextView textViewRenavanValue;
        @NonNull public final TextView textViewNicknameValue;
        @NonNull public final TextView textViewUfValue;
        @NonNull public final Button buttonDeleteVehicle;
        @NonNull public final TextView textViewTotalDebtsTitle;
        @NonNull public final TextView textViewTotalDebtsValue;
        @NonNull public final TextView textViewChooseTheDebtsYouWantToPayTitle;
        @NonNull public final RecyclerView recyclerViewDebts;
        @NonNull public final TextView textViewTotalSelectedValue;
        @NonNull public final Button buttonChoosePaymentMethod;

        DebtsBinding(@NonNull View root) {
            this.root = root;
            this.layoutEmpty = new EmptyBinding(find(root, R.id.layout_empty));
            this.textViewPlaqueValue = find(root, R.id.text_view_plaque_value);
            this.textViewRenavanValue = find(root, R.id.text_view_renavan_value);
            this.textViewNicknameValue = find(root, R.id.text_view_nickname_value);
            this.textViewUfValue = find(root, R.id.text_view_uf_value);
            this.buttonDeleteVehicle = find(root, R.id.button_delete_vehicle);
            this.textViewTotalDebtsTitle = find(root, R.id.text_view_total_debts_title);
            this.textViewTotalDebtsValue = find(root, R.id.text_view_total_debts_value);
            this.textViewChooseTheDebtsYouWantToPayTitle = find(root, R.id.text_view_choose_the_debts_you_want_to_pay_title);
            this.recyclerViewDebts = find(root, R.id.recycler_view_debts);
            this.textViewTotalSelectedValue = find(root, R.id.text_view_total_selected_value);
            this.buttonChoosePaymentMethod = find(root, R.id.button_choose_payment_method);
        }
    }
}
