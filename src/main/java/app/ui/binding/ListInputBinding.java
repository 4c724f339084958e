/*
 * Holds the views of a list screen: a ConstraintLayout root, a RecyclerView, a TextInputEditText
 * named search and a DefaultToolbar. The constructor passes all of them in.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

public final class ListInputBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextInputEditText search;

    @NonNull
    public final DefaultToolbar toolbar;

    public ListInputBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull TextInputEditText textInputEditText,
            @NonNull DefaultToolbar defaultToolbar) {
        root = constraintLayout;
        list = recyclerView;
        search = textInputEditText;
        toolbar = defaultToolbar;
    }

    /**
     * Returns the stored root typed as ConstraintLayout, so callers need no cast.
     * ListProgressBinding keeps an instance of this binding as a nested field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
