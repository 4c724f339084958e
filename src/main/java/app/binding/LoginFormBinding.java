/*
 * Holds fixed references to a form with a progress button, four buttons, two text input fields
 * with their layouts, a text view and a switch. All eleven fields are final, and the constructor
 * sets each one once. The root view is not stored. getRoot reads it from the progress button's
 * parent whenever it is called.
 */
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
    public final ButtonProgress progressLogin;

    @NonNull
    public final MaterialButton buttonFirstAccess;

    @NonNull
    public final AppCompatButton buttonForgotPassword;

    @NonNull
    public final MaterialButton buttonMtoken;

    @NonNull
    public final MaterialButton buttonService;

    @NonNull
    public final TextInputEditText editDocument;

    @NonNull
    public final TextInputLayout editDocumentLayout;

    @NonNull
    public final TextInputEditText editPassword;

    @NonNull
    public final TextInputLayout editPasswordLayout;

    @NonNull
    public final TextView lblVersionBuild;

    @NonNull
    public final SwitchCompat checkSaved;

    /**
     * Parameters are assigned by position, and most of them carry names that differ from the
     * fields they fill. For example, loginButton goes into buttonFirstAccess, cancelButton into
     * buttonMtoken and emailInput into editDocument. Callers must follow the parameter order, not
     * the field names.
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

        // The assignments below mirror the parameter list one to one. Adding or moving a view
        // means changing both lists in step.
        this.progressLogin = progressButton;
        this.buttonFirstAccess = loginButton;
        this.buttonForgotPassword = linkButton;
        this.buttonMtoken = cancelButton;
        this.buttonService = confirmButton;
        this.editDocument = emailInput;
        this.editDocumentLayout = emailLayout;
        this.editPassword = passwordInput;
        this.editPasswordLayout = passwordLayout;
        this.lblVersionBuild = messageText;
        this.checkSaved = rememberSwitch;
    }

    /** The layout root: the parent of progressLogin, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // Evaluated on each call, so progressLogin must already be attached under a View parent.
        return (View) progressLogin.getParent();
    }
}
