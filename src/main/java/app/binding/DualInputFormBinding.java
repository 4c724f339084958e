package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DualInputFormBinding implements k5.a_2 {

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final ButtonProgress progressButton;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The two layout/input pairs share types, so order alone routes each view to the first or the
     * second pair. A swap still compiles.
     */
    public DualInputFormBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull TextInputLayout firstLayout,
                                @NonNull TextInputEditText firstInput,
                                @NonNull ButtonProgress progressButton,
                                @NonNull TextInputLayout secondLayout,
                                @NonNull TextInputEditText secondInput,
                                @NonNull DefaultToolbar toolbar
    ) {
        this.firstLayout = firstLayout;
        this.firstInput = firstInput;
        this.progressButton = progressButton;
        this.secondLayout = secondLayout;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
    }
}
