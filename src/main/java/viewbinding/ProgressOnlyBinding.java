package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * ViewBinding para layouts que possuem apenas um botão de progresso.
 */
public final class ProgressOnlyBinding implements ViewBinding {
    /** Ação principal exibida no layout. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Stores the button unchanged, with no null check at runtime. Same shape as
     * ProgressButtonBinding.
     */
    public ProgressOnlyBinding(@NonNull final ButtonProgress progressButton) {
        this.progressButton = progressButton;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
