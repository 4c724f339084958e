package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.utils.CustomClickableTextView;

public final class ClickableTextBinding implements k5.a_2 {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ButtonProgress progressButton;

    @NonNull
    public final CustomClickableTextView clickableText;

    public ClickableTextBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull ButtonProgress progressButton,
                                @NonNull CustomClickableTextView clickableText) {
        this.rootLayout = rootLayout;
        this.progressButton = progressButton;
        this.clickableText = clickableText;
    }
}
