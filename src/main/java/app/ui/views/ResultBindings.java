/*
 * Holds a ConstraintLayout root with an action button, four text views and a toolbar, all supplied
 * already found; getRoot returns the root as given.
 */
package app.ui.views;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class ResultBindings implements ViewBinding {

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

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * toolbar comes before fourthText in the parameters, unlike the field order. Swapping those
     * two fails to compile because their types differ, but the four TextViews themselves are told
     * apart only by position.
     */
    public ResultBindings(
            @NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress actionButton,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull DefaultToolbar toolbar,
            @NonNull TextView fourthText
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.toolbar = toolbar;
        this.fourthText = fourthText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
