package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements ViewBinding {

    @NonNull
    public final ButtonProgress progressButton;

    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final AppCompatButton linkButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final SwitchCompat rememberSwitch;

    /**
     * loginButton, cancelButton and confirmButton are all MaterialButton, and the email and
     * password pairs share their types. A swap among these compiles but binds the wrong view, so
     * keep this order in step with every caller.
     */
    public LoginFormBinding(@NonNull ButtonProgress progressButton,
                            @NonNull MaterialButton loginButton,
                            @NonNull AppCompatButton linkButton,
                            @NonNull MaterialButton cancelButton,
                            @NonNull MaterialButton confirmButton,
                            @NonNull TextInputEditText emailInput,
                            @NonNull TextInputLayout emailLayout,
                            @NonNull TextInputEditText passwordInput,
                            @NonNull TextInputLayout passwordLayout,
                            @NonNull TextView messageText,
                            @NonNull SwitchCompat rememberSwitch) {

        this.progressButton = progressButton;
        this.loginButton = loginButton;
        this.linkButton = linkButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.messageText = messageText;
        this.rememberSwitch = rememberSwitch;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
