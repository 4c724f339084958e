/*
 * ViewBinding for a ConfirmSmsEmailCode input, a ProgressBar and a DefaultToolbar under a
 * ConstraintLayout root. Unlike the child views, the root field is private, so callers reach it
 * only through getRoot.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class ConfirmCodeBinding implements ViewBinding {

    @NonNull
    public final ConfirmSmsEmailCode codeInput;

    @NonNull
    public final ProgressBar progressIndicator;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Arguments are stored exactly as given, with no checks, and the root comes first in the
     * parameter list.
     */
    public ConfirmCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ConfirmSmsEmailCode codeInput,
                              @NonNull ProgressBar progressIndicator, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
