/*
 * ViewBinding for a layout with two AppCompatButtons, a message TextView and a DefaultToolbar
 * under a ConstraintLayout root. The constructor stores each view without checks, and getRoot
 * hands back the object also held in the public rootView field, so both paths reach one root.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class DialogButtonsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The two buttons share a type, so swapping the primary and secondary arguments still compiles
     * but binds each field to the other view.
     */
    public DialogButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton primaryButton,
                                @NonNull AppCompatButton secondaryButton, @NonNull TextView messageText,
                                @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
