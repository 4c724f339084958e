/*
 * Holds an AppCompatButton and two TextViews, titleText and subtitleText, taken from the
 * constructor arguments in that order.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class TitleButtonsBinding implements ViewBinding {

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public TitleButtonsBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatButton appCompatButton,
            @NonNull TextView textView,
            @NonNull TextView textView2) {
        button = appCompatButton;
        titleText = textView;
        subtitleText = textView2;
    }

    /** The layout root: the parent of button, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent.
        return (View) button.getParent();
    }
}
