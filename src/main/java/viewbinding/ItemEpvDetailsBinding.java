/*
 * Holds the views of one details row: a ConstraintLayout root with a separator line, a label text
 * and a value text. The public constructor takes all four views already found and does no lookup
 * of its own, so whoever inflates the row must supply them. getRoot hands the root to ViewBinding
 * callers.
 */
package viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_epv_details: one label and value row of the EPV simulation details. */
public final class ItemEpvDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView textLabel;
    @NonNull
    public final TextView textValue;

    public ItemEpvDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
            @NonNull TextView textLabel, @NonNull TextView textValue) {
        this.rootView = rootView;
        this.separator = separator;
        this.textLabel = textLabel;
        this.textValue = textValue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
