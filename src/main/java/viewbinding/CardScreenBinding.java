package viewbinding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * View binding for screens with progress button, toolbar, card layout, and text views.
 */
public final class CardScreenBinding implements ViewBinding {

    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout layout;

    /** ButtonProgress for action execution with loading state. */
    @NonNull
    public final ButtonProgress progressButton;

    /** Secondary AppCompatButton. */
    @NonNull
    public final AppCompatButton button;

    /** TextView for title text content. */
    @NonNull
    public final TextView titleText;

    /** TextView for subtitle text content. */
    @NonNull
    public final TextView subtitleText;

    /**
     * Constructs a new {@link CardScreenBinding} instance.
     *
     * @param progressButton ButtonProgress view reference
     * @param button         AppCompatButton view reference
     * @param cardView       CardView view reference
     * @param layout         ConstraintLayout view reference
     * @param progressBar    ContentLoadingProgressBar view reference
     * @param toolbar        DefaultToolbar view reference
     * @param titleText      TextView view reference
     * @param subtitleText   TextView view reference
     */
    public CardScreenBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final AppCompatButton button,
            @NonNull final CardView cardView,
            @NonNull final ConstraintLayout layout,
            @NonNull final ContentLoadingProgressBar progressBar,
            @NonNull final DefaultToolbar toolbar,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText
    ) {
        // Every final field must be assigned exactly once here, including cardView, toolbar and
        // progressBar, which are declared below the constructor. If one is left out, the class
        // fails to compile.
        this.progressButton = progressButton;
        this.button = button;
        // Parameter order (progressButton, button, cardView, layout, ...) differs from field
        // order. Positional call sites must follow the parameter list, not the field list.
        this.cardView = cardView;
        this.layout = layout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /** CardView container. */
    @NonNull
    public final CardView cardView;

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /** ContentLoadingProgressBar showing loading state. */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /** The layout root: the parent of layout, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) layout.getParent();
    }
}
