/*
 * Holds the debit card success screen's LinearLayout root and its one ButtonProgress. Creation
 * goes through inflate or bind, and both reach the same lookup in find. The single lookup means a
 * layout without button_next_screen fails as soon as the binding is made.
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
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_debit_card_success: its root and the views the fragment uses. */
public final class FragmentDebitCardSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ButtonProgress buttonNextScreen;

    /**
     * Private, so the button field is set only after find has checked it.
     */
    private FragmentDebitCardSuccessBinding(@NonNull LinearLayout rootView, @NonNull ButtonProgress buttonNextScreen) {
        this.rootView = rootView;
        this.buttonNextScreen = buttonNextScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebitCardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that a given parent still shapes the root's layout params;
        // when attachToParent is true, a null parent throws.
        View root = inflater.inflate(R.layout.fragment_debit_card_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebitCardSuccessBinding bind(@NonNull View rootView) {
        // The cast and the lookup fail fast: the cast throws ClassCastException if the root is not
        // a LinearLayout, and the lookup throws NullPointerException if the id is absent.
        return new FragmentDebitCardSuccessBinding((LinearLayout) rootView,
                (ButtonProgress) find(rootView, R.id.button_next_screen));
    }

    /**
     * The resource name in the message identifies which required id the layout lacks.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
