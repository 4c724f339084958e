package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * View binding for screens that include a nested {@link RadioOptionBinding}.
 */
public final class NestedOptionBinding implements ViewBinding {

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /** Nested radio option binding. */
    @NonNull
    public final RadioOptionBinding optionGroup;

    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout layout;

    /** Button with progress indicator. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Constructs a new {@link NestedOptionBinding} instance.
     *
     * @param progressButton ButtonProgress view reference
     * @param layout         ConstraintLayout view reference
     * @param optionGroup    RadioOptionBinding reference
     * @param toolbar        DefaultToolbar view reference
     */
    public NestedOptionBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final ConstraintLayout layout,
            @NonNull final RadioOptionBinding optionGroup,
            @NonNull final DefaultToolbar toolbar
    ) {
        // optionGroup is a whole RadioOptionBinding, not a view; its radio button and texts are
        // reached through it. The reference is kept as given and is not bound here.
        this.progressButton = progressButton;
        this.layout = layout;
        this.optionGroup = optionGroup;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of toolbar, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) toolbar.getParent();
    }
}
