package viewbinding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for extended entry form with multiple inputs, checkbox, and progress button.
 */
public final class ExtendedFormBinding implements ViewBinding {

    /** ButtonProgress for submitting the form. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Four edit texts of one type. A swapped argument compiles, so call sites must follow the
     * parameter names.
     */
    @NonNull
    public final TextInputEditText documentInput;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText nameInput;

    /**
     * Four matching layouts, also sharing one type.
     */
    @NonNull
    public final TextInputLayout documentLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout nameLayout;

    /**
     * Title text view of the form.
     */
    @NonNull
    public final TextView titleText;

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /** ContentLoadingProgressBar showing loading state. */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * ConstraintLayout Group: a helper rather than a container. Setting its visibility changes
     * every view it references, not a subtree.
     */
    @NonNull
    public final Group group;

    /**
     * Material checkbox of the form.
     */
    @NonNull
    public final MaterialCheckBox checkBox;

    /**
     * Constructs a new {@link ExtendedFormBinding} instance.
     *
     * @param nameLayout     TextInputLayout view reference
     * @param nameInput      TextInputEditText view reference
     * @param progressButton ButtonProgress view reference
     * @param checkBox       MaterialCheckBox view reference
     * @param emailLayout    TextInputLayout view reference
     * @param emailInput     TextInputEditText view reference
     * @param phoneLayout    TextInputLayout view reference
     * @param phoneInput     TextInputEditText view reference
     * @param group          Group view reference
     * @param documentLayout TextInputLayout view reference
     * @param documentInput  TextInputEditText view reference
     * @param progressBar    ContentLoadingProgressBar view reference
     * @param titleText      TextView view reference
     * @param toolbar        DefaultToolbar view reference
     */
    public ExtendedFormBinding(
            @NonNull final TextInputLayout nameLayout,
            @NonNull final TextInputEditText nameInput,
            @NonNull final ButtonProgress progressButton,
            @NonNull final MaterialCheckBox checkBox,
            @NonNull final TextInputLayout emailLayout,
            @NonNull final TextInputEditText emailInput,
            @NonNull final TextInputLayout phoneLayout,
            @NonNull final TextInputEditText phoneInput,
            @NonNull final Group group,
            @NonNull final TextInputLayout documentLayout,
            @NonNull final TextInputEditText documentInput,
            @NonNull final ContentLoadingProgressBar progressBar,
            @NonNull final TextView titleText,
            @NonNull final DefaultToolbar toolbar
    ) {
        // Parameters come interleaved as layout/input pairs. progressButton and checkBox come
        // after the name pair, and group comes before the document pair. The assignments mirror
        // that order, and each final field is set once.
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.progressButton = progressButton;
        this.checkBox = checkBox;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.group = group;
        this.documentLayout = documentLayout;
        this.documentInput = documentInput;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
