package viewbinding;

import android.view.View;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for multi-field form screens with text inputs, input layouts, and progress button.
 */
public final class FormScreenBinding implements ViewBinding {

    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** ButtonProgress for submitting the form. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * The seven TextInputEditText fields share one type, so the compiler cannot catch two of them
     * swapped at the call site. Only the parameter names tell them apart.
     */
    @NonNull
    public final TextInputEditText documentInput;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputEditText confirmInput;

    @NonNull
    public final TextInputEditText codeInput;

    /**
     * The six TextInputLayout fields also share one type. codeInput has no matching layout field.
     */
    @NonNull
    public final TextInputLayout documentLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputLayout confirmLayout;

    /** ProgressBar showing loading state. */
    @NonNull
    public final ProgressBar progressBar;

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Constructs a new {@link FormScreenBinding} instance.
     *
     * @param rootLayout     ConstraintLayout view reference
     * @param progressButton ButtonProgress view reference
     * @param progressBar    ProgressBar view reference
     * @param nameInput      TextInputEditText view reference
     * @param emailInput     TextInputEditText view reference
     * @param phoneInput     TextInputEditText view reference
     * @param documentInput  TextInputEditText view reference
     * @param nameLayout     TextInputLayout view reference
     * @param emailLayout    TextInputLayout view reference
     * @param phoneLayout    TextInputLayout view reference
     * @param documentLayout TextInputLayout view reference
     * @param passwordLayout TextInputLayout view reference
     * @param confirmLayout  TextInputLayout view reference
     * @param passwordInput  TextInputEditText view reference
     * @param confirmInput   TextInputEditText view reference
     * @param codeInput      TextInputEditText view reference
     * @param toolbar        DefaultToolbar view reference
     */
    public FormScreenBinding(
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final ButtonProgress progressButton,
            @NonNull final ProgressBar progressBar,
            @NonNull final TextInputEditText nameInput,
            @NonNull final TextInputEditText emailInput,
            @NonNull final TextInputEditText phoneInput,
            @NonNull final TextInputEditText documentInput,
            @NonNull final TextInputLayout nameLayout,
            @NonNull final TextInputLayout emailLayout,
            @NonNull final TextInputLayout phoneLayout,
            @NonNull final TextInputLayout documentLayout,
            @NonNull final TextInputLayout passwordLayout,
            @NonNull final TextInputLayout confirmLayout,
            @NonNull final TextInputEditText passwordInput,
            @NonNull final TextInputEditText confirmInput,
            @NonNull final TextInputEditText codeInput,
            @NonNull final DefaultToolbar toolbar
    ) {
        // Assignments follow the parameter order, which differs from the field order. The name,
        // email, phone and document inputs come first, then all six layouts, then the password,
        // confirm and code inputs. Positional callers must match this list, because a swap of
        // same-typed arguments still compiles.
        this.rootLayout = rootLayout;
        this.progressButton = progressButton;
        this.progressBar = progressBar;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.documentInput = documentInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.documentLayout = documentLayout;
        this.passwordLayout = passwordLayout;
        this.confirmLayout = confirmLayout;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.codeInput = codeInput;
        this.toolbar = toolbar;
    }

    /** The layout root: rootLayout itself, as this binding keeps no separate root field. */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
