/*
 * Holds typed views of a create-password screen: a next button, the form layout, a progress bar, a
 * toolbar and an error-and-retry section bound through ErrorRetryViewBinding. bind finds each view
 * by id under a root, throws at the first missing one and keeps that root for getRoot.
 */
package app.ui.bindings;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.password_4_digits.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.ui.binding.ErrorRetryViewBinding;

import androidx.viewbinding.ViewBinding;

public final class ProgressBindings implements ViewBinding {

    @NonNull
    public final ButtonProgress buttonNextScreen;

    @NonNull
    public final ContentLoadingProgressBar progress;

    @NonNull
    public final ConstraintLayout createPasswordLayout;

    @NonNull
    public final ErrorRetryViewBinding errorView;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Set only by bind after construction; stays null when the constructor is called directly.
     */
    private View rootView;

    /**
     * The parameters put progress after errorView, unlike the field order, so callers must
     * follow the parameter order.
     */
    public ProgressBindings(
            @NonNull ButtonProgress buttonNextScreen,
            @NonNull ConstraintLayout createPasswordLayout,
            @NonNull ErrorRetryViewBinding errorView,
            @NonNull ContentLoadingProgressBar progress,
            @NonNull DefaultToolbar toolbar
    ) {
        this.buttonNextScreen = buttonNextScreen;
        this.createPasswordLayout = createPasswordLayout;
        this.errorView = errorView;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Gives the root kept by bind; otherwise falls back to the toolbar's topmost ancestor.
        return rootView != null ? rootView : toolbar.getRootView();
    }

    /** Looks up each view by its id; a missing one throws with the id's name. */
    @NonNull
    public static ProgressBindings bind(@NonNull View rootView) {
        // Views are found in argument order, so error_view is resolved and handed to
        // ErrorRetryViewBinding.bind before progress is looked up.
        ProgressBindings bindings = new ProgressBindings(
                (ButtonProgress) find(rootView, R.id.button_next_screen),
                (ConstraintLayout) find(rootView, R.id.create_password_layout),
                ErrorRetryViewBinding.bind(find(rootView, R.id.error_view)),
                (ContentLoadingProgressBar) find(rootView, R.id.progress),
                (DefaultToolbar) find(rootView, R.id.toolbar));
        // The constructor takes no root, so it is stored here; without this step, getRoot would
        // use the toolbar's ancestor.
        bindings.rootView = rootView;
        return bindings;
    }

    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Names the missing id in package:type/entry form; view-type mismatches surface
            // instead as ClassCastException at the casts in bind.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
