/*
 * View binding for a screen with a progress button, a progress bar, a nested scroll view, title
 * and subtitle texts and a toolbar under a ConstraintLayout root. The constructor stores the
 * references unchanged, and getRoot returns the root.
 */
package settingsbinding;

import androidx.viewbinding.ViewBinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class ButtonProgressScrollBinding implements ViewBinding {
    @NonNull
    public final ButtonProgress buttonProgress;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root comes first, then the views in a fixed order that callers must follow, since title
     * and subtitle share a type and a swap would compile.
     */
    public ButtonProgressScrollBinding(@NonNull ConstraintLayout rootView,
          @NonNull ButtonProgress buttonProgress,
          @NonNull ProgressBar progressBar,
          @NonNull NestedScrollView scrollView,
          @NonNull TextView titleText,
          @NonNull TextView subtitleText,
          @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.buttonProgress = buttonProgress;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to the constructor.
        return rootView;
    }
}
