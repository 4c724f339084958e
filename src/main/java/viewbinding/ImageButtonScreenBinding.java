package viewbinding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * View binding for screens with progress button, image button, image view, and text.
 */
public final class ImageButtonScreenBinding implements ViewBinding {

    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout layout;

    /** ButtonProgress for action execution with loading state. */
    @NonNull
    public final ButtonProgress progressButton;

    /** ContentLoadingProgressBar showing loading state. */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * Image button of the layout, separate from the ButtonProgress above.
     */
    @NonNull
    public final AppCompatImageButton closeButton;

    /**
     * Image view of the layout.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * The only text view this binding holds.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Constructs a new {@link ImageButtonScreenBinding} instance.
     *
     * @param progressButton ButtonProgress view reference
     * @param layout         ConstraintLayout view reference
     * @param closeButton    AppCompatImageButton view reference
     * @param iconImage      AppCompatImageView view reference
     * @param progressBar    ContentLoadingProgressBar view reference
     * @param titleText      TextView view reference
     */
    public ImageButtonScreenBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final ConstraintLayout layout,
            @NonNull final AppCompatImageButton closeButton,
            @NonNull final AppCompatImageView iconImage,
            @NonNull final ContentLoadingProgressBar progressBar,
            @NonNull final TextView titleText
    ) {
        // The parameters put progressButton before layout, the reverse of the field order. Each
        // final field is still assigned exactly once.
        this.progressButton = progressButton;
        this.layout = layout;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    /** The layout root: the parent of layout, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) layout.getParent();
    }
}
