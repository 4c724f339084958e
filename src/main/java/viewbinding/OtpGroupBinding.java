package viewbinding;

import android.view.View;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.OtpInput;

/**
 * View binding for OTP screens with progress button, image, OTP input, group, and toolbar.
 */
public final class OtpGroupBinding implements ViewBinding {

    /** ButtonProgress for action execution with loading state. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Image view of the screen.
     */
    @NonNull
    public final ImageView imageView;

    /** OtpInput for entering one-time password codes. */
    @NonNull
    public final OtpInput otpInput;

    /**
     * ConstraintLayout Group. Toggling its visibility affects every view it references in the
     * layout.
     */
    @NonNull
    public final Group group;

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Constructs a new {@link OtpGroupBinding} instance.
     *
     * @param progressButton ButtonProgress view reference
     * @param imageView      ImageView view reference
     * @param otpInput       OtpInput view reference
     * @param group          Group view reference
     * @param toolbar        DefaultToolbar view reference
     */
    public OtpGroupBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final ImageView imageView,
            @NonNull final OtpInput otpInput,
            @NonNull final Group group,
            @NonNull final DefaultToolbar toolbar
    ) {
        // Each final field receives its argument unchanged, in parameter order.
        this.progressButton = progressButton;
        this.imageView = imageView;
        this.otpInput = otpInput;
        this.group = group;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
