/*
 * Binds the EPV password screen's eleven views below a LinearLayout root, so a fragment can read
 * and update them directly. inflate creates the tree and calls bind, and bind resolves each id
 * through find in declaration order before the private constructor stores the views. Because every
 * view is looked up at once, an edited layout that drops or renames one of these ids makes binding
 * throw instead of leaving a null field. The fields are final and belong to the tree they were
 * bound from.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.signup.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds R.layout.fragment_epv_create_password: the EPV sign-up's password screen. */
public final class FragmentEpvCreatePasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    /**
     * The ProgressBar bound from R.id.progress, which sits alongside the ButtonProgress that also
     * has its own progress state.
     */
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LinearLayout layoutNewPassword;
    /**
     * The TextInputLayout wrapper for the first password field; hints and errors go on this
     * wrapper, while the text is read from password6DigitsTextInputEditText inside it.
     */
    @NonNull
    public final TextInputLayout password;
    @NonNull
    public final TextInputEditText password6DigitsTextInputEditText;
    /**
     * The wrapper for the confirmation entry, paired with
     * password6DigitsConfirmationTextInputEditText the same way the first field is paired.
     */
    @NonNull
    public final TextInputLayout password6DigitsConfirmation;
    @NonNull
    public final TextInputEditText password6DigitsConfirmationTextInputEditText;
    @NonNull
    public final TextView textTariff;
    /**
     * Bound from R.id.checkbox_6_digits; the EPV info layout uses the same id for its own
     * checkbox.
     */
    @NonNull
    public final CheckBox checkbox6Digits;
    @NonNull
    public final TextView termsDisclaimer;
    @NonNull
    public final ButtonProgress buttonNextScreen;

    /**
     * Private, so the eleven fields are filled only from bind, once all of them have been found.
     */
    private FragmentEpvCreatePasswordBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar, @NonNull ProgressBar progress,
            @NonNull LinearLayout layoutNewPassword, @NonNull TextInputLayout password,
            @NonNull TextInputEditText password6DigitsTextInputEditText, @NonNull TextInputLayout password6DigitsConfirmation,
            @NonNull TextInputEditText password6DigitsConfirmationTextInputEditText, @NonNull TextView textTariff,
            @NonNull CheckBox checkbox6Digits, @NonNull TextView termsDisclaimer, @NonNull ButtonProgress buttonNextScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progress = progress;
        this.layoutNewPassword = layoutNewPassword;
        this.password = password;
        this.password6DigitsTextInputEditText = password6DigitsTextInputEditText;
        this.password6DigitsConfirmation = password6DigitsConfirmation;
        this.password6DigitsConfirmationTextInputEditText = password6DigitsConfirmationTextInputEditText;
        this.textTariff = textTariff;
        this.checkbox6Digits = checkbox6Digits;
        this.termsDisclaimer = termsDisclaimer;
        this.buttonNextScreen = buttonNextScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEpvCreatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToParent is held false here, so the parent supplies
        // layout params, and adding the root is left to the branch below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_epv_create_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpvCreatePasswordBinding bind(@NonNull View rootView) {
        // Lookups run in argument order from toolbar to button_next_screen. The first absent id
        // stops binding with its name in the message, and the cast requires the root to be a
        // LinearLayout.
        return new FragmentEpvCreatePasswordBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (ProgressBar) find(rootView, R.id.progress),
                (LinearLayout) find(rootView, R.id.layout_new_password),
                (TextInputLayout) find(rootView, R.id.password),
                (TextInputEditText) find(rootView, R.id.password_6_digits_text_input_edit_text),
                (TextInputLayout) find(rootView, R.id.password_6_digits_confirmation),
                (TextInputEditText) find(rootView, R.id.password_6_digits_confirmation_text_input_edit_text),
                (TextView) find(rootView, R.id.text_tariff),
                (CheckBox) find(rootView, R.id.checkbox_6_digits),
                (TextView) find(rootView, R.id.terms_disclaimer),
                (ButtonProgress) find(rootView, R.id.button_next_screen));
    }

    /**
     * Searches under the root for the id and throws a NullPointerException naming it when nothing
     * matches.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
