/*
 * Gives the random-key screen typed access to its toolbar and its register button. bind is the
 * only entry point; it wraps the given root, and the private constructor finds both views once by
 * id with View.findViewById, whose search covers the root itself and all its descendants.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/fragment_random_key.xml: toolbar and the register button. */
public final class FragmentRandomKeyBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final ButtonProgress buttonRegisterKey;

    private FragmentRandomKeyBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.buttonRegisterKey = rootView.findViewById(R.id.buttonRegisterKey);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRandomKeyBinding bind(@NonNull View rootView) {
        return new FragmentRandomKeyBinding(rootView);
    }
}
