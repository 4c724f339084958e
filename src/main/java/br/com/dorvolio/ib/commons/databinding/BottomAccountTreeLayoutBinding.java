/*
 * Binds the account-choice sheet by inflating R.layout.bottom_account_tree_layout and looking up
 * its two child views once, in the private constructor. It has no bind method, and it raises no
 * error of its own when a view is absent.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import br.com.dorvolio.ib.commons.R;

/** View binding of bottom_account_tree_layout: the account-choice sheet's title and list. */
public final class BottomAccountTreeLayoutBinding implements ViewBinding {
    /**
     * The root is typed as plain View, so no cast is made and any root layout type is accepted.
     */
    @NonNull private final View rootView;
    @NonNull public final TextView textTitle;
    @NonNull public final RecyclerView recyclerView;

    private BottomAccountTreeLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants and yields null for an absent ID.
        // That value is stored unchanged.
        this.textTitle = rootView.findViewById(R.id.text_title);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomAccountTreeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_account_tree_layout, parent, false);
        // The view is added only when attachToParent is true and a parent was given. With a null
        // parent the flag has no effect and the view comes back unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new BottomAccountTreeLayoutBinding(root);
    }
}
