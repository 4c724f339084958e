/*
 * Creates the new-password screen's binding in two steps. inflate builds the tree and passes its
 * root to bind. bind resolves the toolbar, the label, the two input layouts with their edit texts,
 * and the button, all through find, before calling the private constructor, which only stores
 * them. Since every lookup is checked, any instance holds all seven views; a missing view throws
 * before an instance is made.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.legacy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds R.layout.fragment_new_password: its root and the views the fragment uses. */
public final class FragmentNewPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final TextView createPasswordLabel;
    @NonNull
    public final TextInputLayout password;
    @NonNull
    public final TextInputEditText passwordTextInputEditText;
    @NonNull
    public final TextInputLayout passwordConfirmation;
    @NonNull
    public final TextInputEditText passwordConfirmationTextInputEditText;
    @NonNull
    public final ButtonProgress newPasswordButton;

    private FragmentNewPasswordBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar, @NonNull TextView createPasswordLabel, @NonNull TextInputLayout password, @NonNull TextInputEditText passwordTextInputEditText, @NonNull TextInputLayout passwordConfirmation, @NonNull TextInputEditText passwordConfirmationTextInputEditText, @NonNull ButtonProgress newPasswordButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.createPasswordLabel = createPasswordLabel;
        this.password = password;
        this.passwordTextInputEditText = passwordTextInputEditText;
        this.passwordConfirmation = passwordConfirmation;
        this.passwordConfirmationTextInputEditText = passwordConfirmationTextInputEditText;
        this.newPasswordButton = newPasswordButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created with the parent only for its LayoutParams. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewPasswordBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so the views are looked up in this order and the
        // first missing one is the one reported. For example, with password absent, the toolbar
        // and label are found and the exception names password. The root cast comes first and
        // needs a LinearLayout.
        return new FragmentNewPasswordBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (TextView) find(rootView, R.id.create_password_label),
                (TextInputLayout) find(rootView, R.id.password),
                (TextInputEditText) find(rootView, R.id.password_text_input_edit_text),
                (TextInputLayout) find(rootView, R.id.password_confirmation),
                (TextInputEditText) find(rootView, R.id.password_confirmation_text_input_edit_text),
                (ButtonProgress) find(rootView, R.id.new_password_button));
    }

    /**
     * Returns the first match for id below rootView through findChildViewById. If there is none,
     * it throws NullPointerException carrying the id's resource name, so a layout mismatch points
     * to its id.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
