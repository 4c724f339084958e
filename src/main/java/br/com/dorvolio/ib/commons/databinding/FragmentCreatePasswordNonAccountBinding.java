/*
 * Binds the sign-up password screen: a LinearLayout root holding the DefaultToolbar, an
 * instruction text, an OtpInput and a ButtonProgress. inflate creates the root from
 * R.layout.fragment_create_password_non_account and hands it to bind. bind resolves each child
 * through find, so the first absent ID throws and no binding is built with a view missing.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.R;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.OtpInput;

/** Binds R.layout.fragment_create_password_non_account: the sign-up's 6-digit password screen. */
public final class FragmentCreatePasswordNonAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final TextView textInstruction;
    @NonNull
    public final OtpInput inputPassword;
    @NonNull
    public final ButtonProgress buttonNextScreen;

    private FragmentCreatePasswordNonAccountBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar,
            @NonNull TextView textInstruction, @NonNull OtpInput inputPassword, @NonNull ButtonProgress buttonNextScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.textInstruction = textInstruction;
        this.inputPassword = inputPassword;
        this.buttonNextScreen = buttonNextScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreatePasswordNonAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view as the screen's own root rather than the
        // parent, which bind needs for its LinearLayout cast.
        View root = inflater.inflate(R.layout.fragment_create_password_non_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreatePasswordNonAccountBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so find runs for toolbar, text_instruction,
        // input_password and button_next_screen in that order, and the first missing one is
        // reported. Each cast requires the ID to name a view of the listed type, or a
        // ClassCastException is thrown.
        return new FragmentCreatePasswordNonAccountBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (TextView) find(rootView, R.id.text_instruction),
                (OtpInput) find(rootView, R.id.input_password),
                (ButtonProgress) find(rootView, R.id.button_next_screen));
    }

    /**
     * find holds the null check that the other bindings write inline. It returns the descendant
     * with this ID, or throws NullPointerException whose message ends in the resource name of the
     * ID.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
