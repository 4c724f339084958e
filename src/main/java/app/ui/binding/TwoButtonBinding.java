/*
 * Holds two AppCompatButtons and two TextViews, messageText and captionText, each stored in the
 * order the constructor arguments arrive.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;


public final class TwoButtonBinding implements ViewBinding {

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView captionText;

    /**
     * Argument order decides roles: the first button becomes primaryButton and the first TextView
     * becomes messageText. Swapping the arguments swaps the fields.
     */
    public TwoButtonBinding(@NonNull AppCompatButton appCompatButton,
            @NonNull AppCompatButton appCompatButton2,
            @NonNull TextView textView,
            @NonNull TextView textView2) {
        primaryButton = appCompatButton;
        secondaryButton = appCompatButton2;
        messageText = textView;
        captionText = textView2;
    }

    /** The layout root: the parent of primaryButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) primaryButton.getParent();
    }
}
