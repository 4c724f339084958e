/*
 * Holds typed references to the LinearLayout root and the twelve child views of the code
 * confirmation layout: a toolbar, two ProgressBars, an inner layout, five TextViews, the OTP
 * input, a resend Button and a ButtonProgress. inflate builds the tree, optionally attaches it,
 * and passes the root to bind. bind resolves every id through find and then calls the private
 * constructor. If any id is absent, find throws before a binding exists, so all twelve fields of a
 * returned binding are set.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.OtpInput;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_signup_confirm_code_non_account: the code screens of the sign-up and of the registration. */
public final class FragmentSignupConfirmCodeNonAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    /**
     * This is a different view from progressButtonResend; they are bound from the ids progress_bar
     * and progress_button_resend.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView titleText;
    /**
     * subtitleText (id subtitle_text) and textSubtitle (id text_subtitle) are two distinct
     * TextViews. Both fields have the same type, so using the wrong one still compiles.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView instructionText;
    @NonNull
    public final OtpInput otpInput;
    @NonNull
    public final TextView textResendCode;
    @NonNull
    public final Button buttonResend;
    @NonNull
    public final ProgressBar progressButtonResend;
    /**
     * Its id is the camelCase progressButton, unlike the snake_case ids of the other children
     * here.
     */
    @NonNull
    public final ButtonProgress progressButton;

    private FragmentSignupConfirmCodeNonAccountBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar,
            @NonNull ProgressBar progressBar, @NonNull LinearLayout layout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView textSubtitle, @NonNull TextView instructionText,
            @NonNull OtpInput otpInput, @NonNull TextView textResendCode, @NonNull Button buttonResend,
            @NonNull ProgressBar progressButtonResend, @NonNull ButtonProgress progressButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.layout = layout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.textSubtitle = textSubtitle;
        this.instructionText = instructionText;
        this.otpInput = otpInput;
        this.textResendCode = textResendCode;
        this.buttonResend = buttonResend;
        this.progressButtonResend = progressButtonResend;
        this.progressButton = progressButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignupConfirmCodeNonAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's root LinearLayout, which bind needs, rather
        // than parent.
        View root = inflater.inflate(R.layout.fragment_signup_confirm_code_non_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSignupConfirmCodeNonAccountBinding bind(@NonNull View rootView) {
        // Children are looked up in argument order, from toolbar to progressButton, and the first
        // missing one stops the whole bind; a root that is not a LinearLayout fails the cast.
        return new FragmentSignupConfirmCodeNonAccountBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (ProgressBar) find(rootView, R.id.progress_bar),
                (LinearLayout) find(rootView, R.id.layout),
                (TextView) find(rootView, R.id.title_text),
                (TextView) find(rootView, R.id.subtitle_text),
                (TextView) find(rootView, R.id.text_subtitle),
                (TextView) find(rootView, R.id.instruction_text),
                (OtpInput) find(rootView, R.id.otp_input),
                (TextView) find(rootView, R.id.text_resend_code),
                (Button) find(rootView, R.id.button_resend),
                (ProgressBar) find(rootView, R.id.progress_button_resend),
                (ButtonProgress) find(rootView, R.id.progressButton));
    }

    /**
     * Throws NullPointerException with the resource name of the missing id instead of returning
     * null, so bind never passes null to the constructor.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
