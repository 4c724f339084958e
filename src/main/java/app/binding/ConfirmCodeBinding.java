package app.binding;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class ConfirmCodeBinding implements k5.a_2 {

    @NonNull
    public final ConfirmSmsEmailCode codeView;

    @NonNull
    public final DefaultToolbar toolbar;

    public ConfirmCodeBinding(@NonNull ConfirmSmsEmailCode codeView,
                              @NonNull DefaultToolbar toolbar) {
        this.codeView = codeView;
        this.toolbar = toolbar;
    }
}
