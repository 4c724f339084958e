/*
 * Binds the recharge success screen: a back button with built-in progress and four text views for
 * date, operator, phone and value. inflate creates the layout and defers to bind. bind checks the
 * views one after another in nested ifs and returns a binding only when all five exist; otherwise
 * it falls through to a single throw whose message names the first id that was not found.
 */
package br.com.dorvolio.ib.recharge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.recharge.R;

/** View binding of fragment_success_recharge: the recharge receipt and its back button. */
public final class FragmentSuccessRechargeBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ButtonProgress backButton;
    @NonNull public final TextView dateTextView;
    @NonNull public final TextView operatorTextView;
    @NonNull public final TextView phoneTextView;
    @NonNull public final TextView valueTextView;

    private FragmentSuccessRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress backButton, @NonNull TextView dateTextView, @NonNull TextView operatorTextView, @NonNull TextView phoneTextView, @NonNull TextView valueTextView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.dateTextView = dateTextView;
        this.operatorTextView = operatorTextView;
        this.phoneTextView = phoneTextView;
        this.valueTextView = valueTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuccessRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind casts; attaching,
        // when requested, needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_success_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuccessRechargeBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so after a failed lookup it still names the
        // missing view when control falls out of the nesting.
        int id = 0;
        id = R.id.back_button;
        ButtonProgress backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.date_text_view;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView != null) {
                id = R.id.operator_text_view;
                TextView operatorTextView = ViewBindings.findChildViewById(rootView, id);
                if (operatorTextView != null) {
                    id = R.id.phone_text_view;
                    TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
                    if (phoneTextView != null) {
                        id = R.id.value_text_view;
                        TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
                        if (valueTextView != null) {
                            // Throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            return new FragmentSuccessRechargeBinding((ConstraintLayout) rootView, backButton, dateTextView, operatorTextView, phoneTextView, valueTextView);
                        }
                    }
                }
            }
        }
        // Example: if back_button and date_text_view are found but operator_text_view is not, id
        // is still R.id.operator_text_view here, and the message ends with its full name in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
