/*
 * Keeps the three views of the confirm-key screen, each set once by the constructor. Unlike the
 * other bindings, it stores no root view and works the root out from confirmView.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/** View binding of res/layout/fragment_confirm_key.xml, built by ConfirmKeyBindingFactory: the code view, a progress bar and the toolbar. */
public final class ConfirmKeyBinding implements ViewBinding {
    @NonNull public final ConfirmSmsEmailCode confirmView;
    @NonNull public final ProgressBar progress;
    @NonNull public final DefaultToolbar toolbarConfirm;

    public ConfirmKeyBinding(@NonNull ConfirmSmsEmailCode confirmView, @NonNull ProgressBar progress, @NonNull DefaultToolbar toolbarConfirm) {
        this.confirmView = confirmView;
        this.progress = progress;
        this.toolbarConfirm = toolbarConfirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is the parent of the code view, so getRoot returns null until confirmView has
        // been added to a layout.
        return (View) confirmView.getParent();
    }
}
