/*
 * Holds typed references to a login screen's views: a title, an access button, four separate
 * password inputs, a forgot-password text and a toolbar. bind resolves every view by id under the
 * given root and throws at the first missing one. getRoot comes from the toolbar's topmost
 * ancestor rather than the root passed to bind.
 */
package app.ui.bindings;

import android.widget.TextView;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.password_4_digits.R;
import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.EditTextWithErrorState;

import androidx.viewbinding.ViewBinding;

public final class LoginViewHolder implements ViewBinding {

    @NonNull
    public final TextView title;

    @NonNull
    public final ButtonProgress buttonAccess;

    @NonNull
    public final EditTextWithErrorState passwordInputOne;

    @NonNull
    public final EditTextWithErrorState passwordInputTwo;

    @NonNull
    public final EditTextWithErrorState passwordInputThree;

    @NonNull
    public final EditTextWithErrorState passwordInputFour;

    @NonNull
    public final TextView btnForgotPassword;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Arguments follow the field order; the four inputs are told apart only by position, so
     * swapping two of them compiles without error.
     */
    public LoginViewHolder(
            @NonNull TextView title,
            @NonNull ButtonProgress buttonAccess,
            @NonNull EditTextWithErrorState passwordInputOne,
            @NonNull EditTextWithErrorState passwordInputTwo,
            @NonNull EditTextWithErrorState passwordInputThree,
            @NonNull EditTextWithErrorState passwordInputFour,
            @NonNull TextView btnForgotPassword,
            @NonNull DefaultToolbar toolbar
    ) {
        this.title = title;
        this.buttonAccess = buttonAccess;
        this.passwordInputOne = passwordInputOne;
        this.passwordInputTwo = passwordInputTwo;
        this.passwordInputThree = passwordInputThree;
        this.passwordInputFour = passwordInputFour;
        this.btnForgotPassword = btnForgotPassword;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // If the tree is not attached to a window, this is the highest ancestor in the detached
        // tree, such as the inflated layout root.
        return toolbar.getRootView();
    }

    /** Looks up each view by its id; a missing one throws with the id's name. */
    @NonNull
    public static LoginViewHolder bind(@NonNull View rootView) {
        // Each find runs in argument order, title first; an id bound to a view of another type
        // throws ClassCastException at its cast.
        return new LoginViewHolder(
                (TextView) find(rootView, R.id.title),
                (ButtonProgress) find(rootView, R.id.button_access),
                (EditTextWithErrorState) find(rootView, R.id.passwordInputOne),
                (EditTextWithErrorState) find(rootView, R.id.passwordInputTwo),
                (EditTextWithErrorState) find(rootView, R.id.passwordInputThree),
                (EditTextWithErrorState) find(rootView, R.id.passwordInputFour),
                (TextView) find(rootView, R.id.btn_forgot_password),
                (DefaultToolbar) find(rootView, R.id.toolbar));
    }

    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        // A null means that no view under rootView, excluding rootView itself, carries the id.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
