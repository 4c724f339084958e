/*
 * Holds fixed references to the views of one form: a progress button, a checkbox, a constraint
 * layout, a text input with its input layout, and three text views. Every field is final, and the
 * constructor sets each one once from the argument in the same position. The constraint layout is
 * kept as a field, but getRoot does not return it and instead walks up from the progress button.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CheckboxFormBinding implements ViewBinding {

    @NonNull
    public final ButtonProgress progressButton;

    @NonNull
    public final CheckBox checkBox;

    /**
     * Exposed to callers as given. It is the same object getRoot returns only when progressButton
     * is its direct child.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public CheckboxFormBinding(@NonNull ButtonProgress progressButton,
                               @NonNull CheckBox checkBox,
                               @NonNull ConstraintLayout rootLayout,
                               @NonNull TextInputEditText inputField,
                               @NonNull TextInputLayout inputLayout,
                               @NonNull TextView firstText,
                               @NonNull TextView secondText,
                               @NonNull TextView thirdText
    ) {
        this.progressButton = progressButton;
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The parent is looked up on each call, so progressButton must be attached under a View
        // parent when this runs.
        return (View) progressButton.getParent();
    }
}
