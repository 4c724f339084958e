package viewbinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * View binding for layouts that show an image, progress bar, and a progress button.
 */
public final class ImageProgressBinding implements ViewBinding {
    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout root;

    /**
     * AppCompat image view of the layout.
     */
    @NonNull
    public final AppCompatImageView imageView;

    /** ContentLoadingProgressBar showing loading state. */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /** Primary action button with progress behaviour. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Creates a new {@link ImageProgressBinding} instance.
     *
     * @param progressButton Primary action button of the screen
     * @param root           ConstraintLayout container
     * @param imageView      Image view of the layout
     * @param progressBar    Loading indicator
     */
    public ImageProgressBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final ConstraintLayout root,
            @NonNull final AppCompatImageView imageView,
            @NonNull final ContentLoadingProgressBar progressBar
    ) {
        // Parameters start with progressButton while fields start with root. Each final field is
        // still set exactly once.
        this.progressButton = progressButton;
        this.root = root;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
