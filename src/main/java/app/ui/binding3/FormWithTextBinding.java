/*
 * View binding for a layout with a toolbar, two inner ConstraintLayouts, two text views and a
 * confirm button under one ConstraintLayout root.
 */
package app.ui.binding3;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class FormWithTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Stores each given view in the field of the same name; nothing is looked up or inflated here,
     * so the caller supplies every view.
     */
    public FormWithTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton confirmButton, @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull DefaultToolbar toolbar) {
        super();
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root as a ConstraintLayout, narrower than the View type that ViewBinding
     * declares.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
