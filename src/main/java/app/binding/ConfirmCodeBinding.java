/*
 * Holds fixed references to a code-entry view and a toolbar, set once by the constructor. The root
 * view is derived from the code-entry view's parent on each getRoot call.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class ConfirmCodeBinding implements ViewBinding {

    @NonNull
    public final ConfirmSmsEmailCode codeView;

    @NonNull
    public final DefaultToolbar toolbar;

    public ConfirmCodeBinding(@NonNull ConfirmSmsEmailCode codeView,
                              @NonNull DefaultToolbar toolbar) {
        this.codeView = codeView;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of codeView, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // Requires codeView to be attached under a View parent at the time of the call.
        return (View) codeView.getParent();
    }
}
