/*
 * Wraps the layout shown after a non-account sign-up completes, a LinearLayout root with one
 * MaterialButton. inflate builds the tree unattached, adds it to parent when asked, and then calls
 * bind. bind looks the button up through find, which throws NullPointerException with the resource
 * name if the id is missing.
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
import br.com.dorvolio.ib.signup.R;
import com.google.android.material.button.MaterialButton;

/** Binds R.layout.fragment_success_non_account: its root and the views the fragment uses. */
public final class FragmentSuccessNonAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton buttonRequestLogin;

    private FragmentSuccessNonAccountBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonRequestLogin) {
        this.rootView = rootView;
        this.buttonRequestLogin = buttonRequestLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuccessNonAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_success_non_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuccessNonAccountBinding bind(@NonNull View rootView) {
        // Both casts must hold: the root must be a LinearLayout and button_request_login a
        // MaterialButton, otherwise ClassCastException.
        return new FragmentSuccessNonAccountBinding((LinearLayout) rootView,
                (MaterialButton) find(rootView, R.id.button_request_login));
    }

    /**
     * Searches under rootView for the id and reports a miss by resource name rather than returning
     * null.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
