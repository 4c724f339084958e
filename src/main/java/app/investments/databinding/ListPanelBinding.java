/*
 * Holds the views of a list panel: a root ConstraintLayout, a Group, a divider, a close button, a
 * title and a recycler, plus a MessageBinding for nested content. The nested binding is kept as an
 * object rather than as a view, so callers reach its message text through includedContent. getRoot
 * returns only the outer root.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Setting this Group's visibility changes the visibility of every view it references.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final View divider;

    @NonNull
    public final MessageBinding includedContent;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recycler;

    public ListPanelBinding(@NonNull ConstraintLayout root, @NonNull Group group,
            @NonNull View divider,
            @NonNull MessageBinding includedContent,
            @NonNull AppCompatImageButton closeButton,
            @NonNull TextView titleText,
            @NonNull RecyclerView recycler) {
        this.root = root;
        this.group = group;
        this.divider = divider;
        this.includedContent = includedContent;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
