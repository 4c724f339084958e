/*
 * Gives typed references to the LinearLayout root of the register e-mail/SMS layout, its toolbar,
 * an inner LinearLayout, the next button and a nested binding for the included validation row.
 * bind resolves each id through find. For the included row, bind finds the row's root view and
 * hands it to ItemValidationSmsEmailBinding.bind, which resolves the row's own children. find is
 * package-visible because that nested bind reuses it, so a missing view is reported the same way
 * in both classes.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_register_email_sms: its root and the views the fragment uses. */
public final class FragmentRegisterEmailSmsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final LinearLayout constraint;
    /**
     * Built from the view with id item_validation_sms_email, so the row's radio button and texts
     * are reached through this field, not as fields of this class.
     */
    @NonNull
    public final ItemValidationSmsEmailBinding itemValidationSmsEmail;
    @NonNull
    public final ButtonProgress buttonNextScreen;

    private FragmentRegisterEmailSmsBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar,
            @NonNull LinearLayout constraint, @NonNull ItemValidationSmsEmailBinding itemValidationSmsEmail,
            @NonNull ButtonProgress buttonNextScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.constraint = constraint;
        this.itemValidationSmsEmail = itemValidationSmsEmail;
        this.buttonNextScreen = buttonNextScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterEmailSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_email_sms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterEmailSmsBinding bind(@NonNull View rootView) {
        return new FragmentRegisterEmailSmsBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (LinearLayout) find(rootView, R.id.constraint),
                ItemValidationSmsEmailBinding.bind(find(rootView, R.id.item_validation_sms_email)),
                (ButtonProgress) find(rootView, R.id.button_next_screen));
    }

    /**
     * Package-private so that ItemValidationSmsEmailBinding can call it; throws
     * NullPointerException naming the id's resource when no view under rootView has that id.
     */
    static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
