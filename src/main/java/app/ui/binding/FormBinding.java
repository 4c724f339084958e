package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;

import k5.a_2;

/**
 * Binds a Group and edit texts. Every edit-text parameter shares one type, so which view lands in
 * which field rests only on argument order.
 */
public final class FormBinding implements a_2 {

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
}
