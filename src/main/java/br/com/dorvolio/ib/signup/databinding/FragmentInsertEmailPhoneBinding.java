/*
 * Gives the email and phone entry screen its toolbar, two input pairs and the continue button, all
 * below a LinearLayout root. inflate creates the tree and hands it to bind, which runs each id
 * through find before the private constructor stores the views. Each input is bound as its
 * TextInputLayout, where hints and errors go, and as the inner TextInputEditText, which holds the
 * text. A layout missing any of the six ids makes binding throw immediately.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds R.layout.fragment_insert_email_phone: its root and the views the fragment uses. */
public final class FragmentInsertEmailPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    /**
     * The wrapper for the email field; emailText is the edit text inside it.
     */
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText emailText;
    /**
     * The wrapper for the phone field, paired with phoneText.
     */
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputEditText phoneText;
    @NonNull
    public final ButtonProgress buttonNextScreen;

    /**
     * Private, so the six views reach callers only through bind, after each has been found.
     */
    private FragmentInsertEmailPhoneBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar,
            @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailText, @NonNull TextInputLayout phoneLayout,
            @NonNull TextInputEditText phoneText, @NonNull ButtonProgress buttonNextScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.emailLayout = emailLayout;
        this.emailText = emailText;
        this.phoneLayout = phoneLayout;
        this.phoneText = phoneText;
        this.buttonNextScreen = buttonNextScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInsertEmailPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while holding attach false lets it supply the root's layout params;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_insert_email_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInsertEmailPhoneBinding bind(@NonNull View rootView) {
        // Lookups run from toolbar to button_next_screen in argument order, so the first absent id
        // is the one named; the root must be a LinearLayout.
        return new FragmentInsertEmailPhoneBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (TextInputLayout) find(rootView, R.id.email_layout),
                (TextInputEditText) find(rootView, R.id.email_text),
                (TextInputLayout) find(rootView, R.id.phone_layout),
                (TextInputEditText) find(rootView, R.id.phone_text),
                (ButtonProgress) find(rootView, R.id.button_next_screen));
    }

    /**
     * Returns the descendant with the id, or throws a NullPointerException carrying its resource
     * name.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
