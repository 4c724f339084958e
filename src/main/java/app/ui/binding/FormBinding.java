/*
 * Holds six TextInputEditText password inputs and a ConstraintLayout Group named lastTwoBlocks,
 * all supplied by the constructor. A Group applies its visibility to every view it references, so
 * one call can show or hide several inputs.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;


public final class FormBinding implements ViewBinding {

    @NonNull
    public final Group lastTwoBlocks;

    @NonNull
    public final TextInputEditText passwordInputFive;

    @NonNull
    public final TextInputEditText passwordInputFour;

    @NonNull
    public final TextInputEditText passwordInputOne;

    @NonNull
    public final TextInputEditText passwordInputSix;

    @NonNull
    public final TextInputEditText passwordInputThree;

    @NonNull
    public final TextInputEditText passwordInputTwo;

    /**
     * Parameters come in alphabetical name order (Five, Four, One, Six, Three, Two), not numeric
     * order. Callers must therefore match arguments by name, not by digit position; swapping two
     * arguments would silently bind the wrong input.
     */
    public FormBinding(@NonNull Group lastTwoBlocks,
            @NonNull TextInputEditText passwordInputFive,
            @NonNull TextInputEditText passwordInputFour,
            @NonNull TextInputEditText passwordInputOne,
            @NonNull TextInputEditText passwordInputSix,
            @NonNull TextInputEditText passwordInputThree,
            @NonNull TextInputEditText passwordInputTwo) {
        this.lastTwoBlocks = lastTwoBlocks;
        this.passwordInputFive = passwordInputFive;
        this.passwordInputFour = passwordInputFour;
        this.passwordInputOne = passwordInputOne;
        this.passwordInputSix = passwordInputSix;
        this.passwordInputThree = passwordInputThree;
        this.passwordInputTwo = passwordInputTwo;
    }

    /** The layout root: the parent of group, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // A Group is itself a View inside the ConstraintLayout, so its parent is the layout root.
        // The cast is needed because getParent returns a ViewParent.
        return (View) lastTwoBlocks.getParent();
    }
}
