package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * View binding for screens with progress button, image, progress bar, and recycler view.
 */
public final class ImageListBinding implements ViewBinding {

    /** ButtonProgress for action execution with loading state. */
    @NonNull
    public final ButtonProgress progressButton;

    /** ContentLoadingProgressBar showing loading state. */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /** RecyclerView for displaying scrollable list data. */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passed third to the constructor but assigned last.
     */
    @NonNull
    public final AppCompatImageView imageView;

    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * Constructs a new {@link ImageListBinding} instance.
     *
     * @param progressButton ButtonProgress view reference
     * @param layout         ConstraintLayout view reference
     * @param imageView      AppCompatImageView view reference
     * @param progressBar    ContentLoadingProgressBar view reference
     * @param recyclerView   RecyclerView view reference
     */
    public ImageListBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final ConstraintLayout layout,
            @NonNull final AppCompatImageView imageView,
            @NonNull final ContentLoadingProgressBar progressBar,
            @NonNull final RecyclerView recyclerView
    ) {
        // imageView is assigned after recyclerView even though it is the third parameter. The
        // order has no effect, since each final field is set once and nothing is read during
        // construction.
        this.progressButton = progressButton;
        this.layout = layout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
