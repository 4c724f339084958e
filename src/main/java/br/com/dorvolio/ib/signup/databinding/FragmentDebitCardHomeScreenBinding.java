/*
 * Wraps the debit card home screen's LinearLayout root and its two buttons. inflate creates the
 * tree and hands it to bind, while bind alone serves a tree that already exists. In both cases
 * find resolves each button, so a layout without one of these ids fails here and not at a later
 * click.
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

/** Binds R.layout.fragment_debit_card_home_screen: its root and the views the fragment uses. */
public final class FragmentDebitCardHomeScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MaterialButton buttonAskDebitCard;
    @NonNull
    public final MaterialButton buttonToJump;

    /**
     * Reachable only through bind, so both buttons are known to be non-null by the time a caller
     * sees them.
     */
    private FragmentDebitCardHomeScreenBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonAskDebitCard, @NonNull MaterialButton buttonToJump) {
        this.rootView = rootView;
        this.buttonAskDebitCard = buttonAskDebitCard;
        this.buttonToJump = buttonToJump;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebitCardHomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView. With a parent and false, the
        // root still takes its layout params from that parent.
        View root = inflater.inflate(R.layout.fragment_debit_card_home_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebitCardHomeScreenBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a LinearLayout; button_ask_debit_card is
        // resolved before button_to_jump.
        return new FragmentDebitCardHomeScreenBinding((LinearLayout) rootView,
                (MaterialButton) find(rootView, R.id.button_ask_debit_card),
                (MaterialButton) find(rootView, R.id.button_to_jump));
    }

    /**
     * Returns the view found under the root, or throws with the missing id's resource name in the
     * message.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
