package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;


/**
 * Binds a Group and edit texts. Every edit-text parameter shares one type, so which view lands in
 * which field rests only on argument order.
 */
public final class FormBinding implements ViewBinding {

    /**
     * Unlike most bindings here, the first argument is a constraint Group rather than a root
     * layout.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final TextInputEditText thirdInput;

    @NonNull
    public final TextInputEditText fourthInput;

    @NonNull
    public final TextInputEditText fifthInput;

    public FormBinding(@NonNull Group group,
            @NonNull TextInputEditText textInputEditText,
            @NonNull TextInputEditText textInputEditText2,
            @NonNull TextInputEditText textInputEditText3,
            @NonNull TextInputEditText textInputEditText4,
            @NonNull TextInputEditText textInputEditText5,
            @NonNull TextInputEditText textInputEditText6) {
        this.group = group;
        firstInput = textInputEditText;
        secondInput = textInputEditText2;
        thirdInput = textInputEditText4;
        fourthInput = textInputEditText5;
        fifthInput = textInputEditText6;
    }

    /** The layout root: the parent of group, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) group.getParent();
    }
}
