package viewbinding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for form layouts with input fields and a pair of buttons.
 */
public final class FullFormBinding implements ViewBinding {
    /** Primary button with built-in progress indicator. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Image view, passed between emailInput and passwordLayout in the constructor.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Three layout/edit-text pairs follow. Within each pair the layout comes first, both here and
     * in the constructor.
     */
    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    /** Default toolbar/header for the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Title text view, passed after toolbar.
     */
    @NonNull
    public final TextView titleText;

    /** First button of the pair. */
    @NonNull
    public final AppCompatButton leftButton;

    /** Second button of the pair. */
    @NonNull
    public final AppCompatButton rightButton;

    /**
     * Constructs a new {@link FullFormBinding} instance.
     *
     * @param nameLayout     Name input layout
     * @param nameInput      Name input field
     * @param progressButton Progress button view
     * @param emailLayout    Email input layout
     * @param emailInput     Email input field
     * @param imageView      Image view
     * @param passwordLayout Password input layout
     * @param passwordInput  Password input field
     * @param toolbar        Toolbar view
     * @param titleText      Title text view
     * @param leftButton     Left button view
     * @param rightButton    Right button view
     */
    public FullFormBinding(
            @NonNull final TextInputLayout nameLayout,
            @NonNull final TextInputEditText nameInput,
            @NonNull final ButtonProgress progressButton,
            @NonNull final TextInputLayout emailLayout,
            @NonNull final TextInputEditText emailInput,
            @NonNull final ImageView imageView,
            @NonNull final TextInputLayout passwordLayout,
            @NonNull final TextInputEditText passwordInput,
            @NonNull final DefaultToolbar toolbar,
            @NonNull final TextView titleText,
            @NonNull final AppCompatButton leftButton,
            @NonNull final AppCompatButton rightButton
    ) {
        // Parameter order differs from field order: nameLayout and nameInput precede
        // progressButton, and imageView sits mid-list. leftButton and rightButton share one type,
        // so their order alone decides which is which.
        this.nameLayout = nameLayout;
        this.nameInput = nameInput;
        this.progressButton = progressButton;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.imageView = imageView;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
