/*
 * Holds a ConstraintLayout root, an action button and four text views, all passed in already
 * found; getRoot returns the root as given.
 */
package app.ui.views;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;


public final class FourTextBindings implements ViewBinding {

    @NonNull
    public final ButtonProgress actionButton;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * Private and read only through getRoot, which returns it with its ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * rootView comes first, then the button, then the texts in order one to four; the four
     * TextViews are told apart only by position.
     */
    public FourTextBindings(
        @NonNull ConstraintLayout rootView,
        @NonNull ButtonProgress actionButton,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull TextView thirdText,
        @NonNull TextView fourthText
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
