package app.ui.bindings;

import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.EditTextWithErrorState;

import k5.a_2;

/**
 * Holds the views of the login layout. All eight are required to be non-null and are fixed at
 * construction.
 */
public final class LoginViewHolder implements a_2 {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final EditTextWithErrorState firstInput;

    @NonNull
    public final EditTextWithErrorState secondInput;

    @NonNull
    public final EditTextWithErrorState thirdInput;

    @NonNull
    public final EditTextWithErrorState fourthInput;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Arguments are stored as given. The four inputs share a type, so swapping two of them still
     * compiles but wires the wrong view.
     */
    public LoginViewHolder(
            @NonNull TextView firstText,
            @NonNull ButtonProgress submitButton,
            @NonNull EditTextWithErrorState firstInput,
            @NonNull EditTextWithErrorState secondInput,
            @NonNull EditTextWithErrorState thirdInput,
            @NonNull EditTextWithErrorState fourthInput,
            @NonNull TextView secondText,
            @NonNull DefaultToolbar toolbar
    ) {
        this.firstText = firstText;
        this.submitButton = submitButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.secondText = secondText;
        this.toolbar = toolbar;
    }
}
