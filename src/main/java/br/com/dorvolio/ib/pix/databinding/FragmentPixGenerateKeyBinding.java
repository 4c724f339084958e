/*
 * Holds the views of the key-generation screen: toolbar, the key card and four text views, the
 * register button with built-in progress, and a separate progress bar. The private constructor,
 * reached only through bind, resolves each field once with View.findViewById, which searches
 * rootView and all its descendants, so later code performs no lookups. getRoot returns the view
 * given to bind.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/fragment_pix_generate_key.xml: the key card, the register button and a progress bar. */
public final class FragmentPixGenerateKeyBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final DefaultToolbar toolbar;
    /**
     * Kept as a plain View, so callers get only View methods, such as visibility changes, without
     * a cast.
     */
    @NonNull public final View cardKey;
    @NonNull public final TextView textRegisteKey;
    @NonNull public final TextView textYourPhone;
    @NonNull public final TextView textViewKey;
    @NonNull public final TextView textKey;
    @NonNull public final ButtonProgress buttonRegisterKey;
    @NonNull public final ProgressBar progress;

    private FragmentPixGenerateKeyBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.cardKey = rootView.findViewById(R.id.cardKey);
        this.textRegisteKey = rootView.findViewById(R.id.textRegisteKey);
        this.textYourPhone = rootView.findViewById(R.id.textYourPhone);
        this.textViewKey = rootView.findViewById(R.id.textViewKey);
        this.textKey = rootView.findViewById(R.id.textKey);
        this.buttonRegisterKey = rootView.findViewById(R.id.buttonRegisterKey);
        this.progress = rootView.findViewById(R.id.progress);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPixGenerateKeyBinding bind(@NonNull View rootView) {
        return new FragmentPixGenerateKeyBinding(rootView);
    }
}
