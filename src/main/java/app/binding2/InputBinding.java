/*
 * Holds the views of a single text entry: the edit text with its TextInputLayout, a helper
 * TextView, and cancel and confirm buttons, all under one ConstraintLayout root.
 */
package app.binding2;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView helperText;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Nothing here finds views by id; a caller must supply all six, root first, and getRoot simply
     * returns that root.
     */
    public InputBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton, @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputLayout, @NonNull TextView helperText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.helperText = helperText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
