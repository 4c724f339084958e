/*
 * Binds the key list layout: a close icon, an add-key button, a text view and the RecyclerView of
 * keys. It can be inflated on its own through inflate, or bound from an already inflated include,
 * as FragmentMyKeysBinding.bind does; both routes end in bind. bind requires all four views and
 * throws NullPointerException naming the first missing id, then casts the root to LinearLayout.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/layout_my_keys.xml, included by fragment_my_keys.xml. */
public final class LayoutMyKeysBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final Button btnAddKey;

    @NonNull
    public final TextView talviZoEmptyView;

    @NonNull
    public final RecyclerView talviZoRecycler;

    public LayoutMyKeysBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull Button btnAddKey, @NonNull TextView talviZoEmptyView, @NonNull RecyclerView talviZoRecycler) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnAddKey = btnAddKey;
        this.talviZoEmptyView = talviZoEmptyView;
        this.talviZoRecycler = talviZoRecycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyKeysBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root; addView
        // then attaches it, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_my_keys, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMyKeysBinding bind(@NonNull View rootView) {
        // When called from FragmentMyKeysBinding.bind, rootView is the included layout's root, so
        // these ids are searched only inside that include and not across the whole fragment.
        ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
        if (btnClose == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnClose));
        Button btnAddKey = ViewBindings.findChildViewById(rootView, R.id.btnAddKey);
        if (btnAddKey == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnAddKey));
        TextView talviZoEmptyView = ViewBindings.findChildViewById(rootView, R.id.talviZoEmptyView);
        if (talviZoEmptyView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.talviZoEmptyView));
        RecyclerView talviZoRecycler = ViewBindings.findChildViewById(rootView, R.id.talviZoRecycler);
        if (talviZoRecycler == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.talviZoRecycler));
        // Throws ClassCastException if the bound root is not a LinearLayout.
        return new LayoutMyKeysBinding((LinearLayout) rootView, btnClose, btnAddKey, talviZoEmptyView, talviZoRecycler);
    }
}
