/*
 * Holds the views of a layout with two AppCompatButtons, a title, a subtitle and an image. The
 * constructor receives all of them already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class ButtonsImageBinding implements ViewBinding {

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView image;

    /**
     * Argument order decides each view's role: the first button becomes primaryButton and the
     * second secondaryButton. Likewise the first TextView becomes titleText and the second
     * subtitleText.
     */
    public ButtonsImageBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatButton appCompatButton,
            @NonNull AppCompatButton appCompatButton2,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull ImageView imageView) {
        primaryButton = appCompatButton;
        secondaryButton = appCompatButton2;
        titleText = textView;
        subtitleText = textView2;
        image = imageView;
    }

    /** The layout root: the parent of primaryButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) primaryButton.getParent();
    }
}
