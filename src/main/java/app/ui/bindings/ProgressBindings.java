package app.ui.bindings;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.ui.binding.ErrorRetryViewBinding;

import k5.a_2;

/**
 * Views for a screen with a submit button, a loading bar, an error-retry section and a toolbar.
 */
public final class ProgressBindings implements a_2 {

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ErrorRetryViewBinding innerBinding;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The parameters put progressBar after innerBinding, unlike the field order, so callers must
     * follow the parameter order.
     */
    public ProgressBindings(
            @NonNull ButtonProgress submitButton,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ErrorRetryViewBinding innerBinding,
            @NonNull ContentLoadingProgressBar progressBar,
            @NonNull DefaultToolbar toolbar
    ) {
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.innerBinding = innerBinding;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
