package viewbinding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for screens with two text inputs, a checkbox, and progress button.
 */
public final class CheckboxFormBinding implements ViewBinding {

    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout layout;

    /** ButtonProgress for submitting the form. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * The two edit texts share one type, so only argument order keeps them apart.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText passwordInput;

    /**
     * The constructor takes both layouts before both edit texts, unlike the field order.
     */
    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout passwordLayout;

    /**
     * Material checkbox of the form.
     */
    @NonNull
    public final MaterialCheckBox termsCheckBox;

    /**
     * Same type as titleText. The constructor takes titleText before subtitleText, so swapping
     * them compiles unnoticed.
     */
    @NonNull
    public final TextView subtitleText;

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Title text view, declared after toolbar but passed before it.
     */
    @NonNull
    public final TextView titleText;

    /** ContentLoadingProgressBar showing loading state. */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * Constructs a new {@link CheckboxFormBinding} instance.
     *
     * @param progressButton ButtonProgress view reference
     * @param termsCheckBox  MaterialCheckBox view reference
     * @param layout         ConstraintLayout view reference
     * @param emailLayout    TextInputLayout view reference
     * @param passwordLayout TextInputLayout view reference
     * @param emailInput     TextInputEditText view reference
     * @param passwordInput  TextInputEditText view reference
     * @param progressBar    ContentLoadingProgressBar view reference
     * @param titleText      TextView view reference
     * @param subtitleText   TextView view reference
     * @param toolbar        DefaultToolbar view reference
     */
    public CheckboxFormBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final MaterialCheckBox termsCheckBox,
            @NonNull final ConstraintLayout layout,
            @NonNull final TextInputLayout emailLayout,
            @NonNull final TextInputLayout passwordLayout,
            @NonNull final TextInputEditText emailInput,
            @NonNull final TextInputEditText passwordInput,
            @NonNull final ContentLoadingProgressBar progressBar,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final DefaultToolbar toolbar
    ) {
        // Assignments follow the parameter order: progressButton and termsCheckBox come before
        // layout, and the layouts come before their inputs. Each final field is set exactly once.
        this.progressButton = progressButton;
        this.termsCheckBox = termsCheckBox;
        this.layout = layout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of layout, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) layout.getParent();
    }
}
