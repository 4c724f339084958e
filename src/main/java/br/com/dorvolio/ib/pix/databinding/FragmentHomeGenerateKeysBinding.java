/*
 * Holds typed references to the close button, title and key-type list of the generate-keys home
 * screen, so callers reach them without repeated lookups. bind is the only way in, because the
 * constructor is private; it looks each view up once by id with View.findViewById, which searches
 * the root itself and all its descendants. getRoot hands back the same view that was passed to
 * bind.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/fragment_home_generate_keys.xml: close button, title and the key-type list. */
public final class FragmentHomeGenerateKeysBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView closeButton;
    @NonNull public final TextView titleLabel;
    @NonNull public final RecyclerView recyclerViewHomeGenerateKeys;

    private FragmentHomeGenerateKeysBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.closeButton);
        this.titleLabel = rootView.findViewById(R.id.titleLabel);
        this.recyclerViewHomeGenerateKeys = rootView.findViewById(R.id.recyclerViewHomeGenerateKeys);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeGenerateKeysBinding bind(@NonNull View rootView) {
        return new FragmentHomeGenerateKeysBinding(rootView);
    }
}
