package viewbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.OtpInput;
import br.com.dorvolio.ib.signup.R;

/**
 * View binding for OTP verification screens with progress button, OTP input, progress bars, and text views.
 */
public final class OtpVerificationBinding implements ViewBinding {

    /** ConstraintLayout container. */
    @NonNull
    public final ConstraintLayout layout;

    /** ButtonProgress for submitting the OTP code. */
    @NonNull
    public final ButtonProgress progressButton;

    /** AppCompatButton for resending the OTP code. */
    @NonNull
    public final AppCompatButton resendButton;

    /** OtpInput for entering one-time password codes. */
    @NonNull
    public final OtpInput otpInput;

    /** TextView for title text content. */
    @NonNull
    public final TextView titleText;

    /** TextView for subtitle text content. */
    @NonNull
    public final TextView subtitleText;

    /** TextView for instructions. */
    @NonNull
    public final TextView instructionText;

    /** TextView about resending the code. */
    @NonNull
    public final TextView resendText;

    /** DefaultToolbar of the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /** ProgressBar showing loading state. */
    @NonNull
    public final ProgressBar progressBar;

    /** ProgressBar for resend button loading state. */
    @NonNull
    public final ProgressBar resendProgressBar;

    /** Root view given to bind, or null when built directly through the constructor. */
    private View root;

    /**
     * Constructs a new {@link OtpVerificationBinding} instance.
     *
     * @param progressButton    ButtonProgress view reference
     * @param resendButton      AppCompatButton view reference
     * @param layout            ConstraintLayout view reference
     * @param otpInput          OtpInput view reference
     * @param progressBar       ProgressBar view reference
     * @param resendProgressBar ProgressBar view reference
     * @param instructionText   TextView view reference
     * @param resendText        TextView view reference
     * @param subtitleText      TextView view reference
     * @param titleText         TextView view reference
     * @param toolbar           DefaultToolbar view reference
     */
    public OtpVerificationBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final AppCompatButton resendButton,
            @NonNull final ConstraintLayout layout,
            @NonNull final OtpInput otpInput,
            @NonNull final ProgressBar progressBar,
            @NonNull final ProgressBar resendProgressBar,
            @NonNull final TextView instructionText,
            @NonNull final TextView resendText,
            @NonNull final TextView subtitleText,
            @NonNull final TextView titleText,
            @NonNull final DefaultToolbar toolbar
    ) {
        // Stores the views as given. bind() is the path that checks each one for null before
        // calling this.
        this.progressButton = progressButton;
        this.resendButton = resendButton;
        this.layout = layout;
        this.otpInput = otpInput;
        this.progressBar = progressBar;
        this.resendProgressBar = resendProgressBar;
        this.instructionText = instructionText;
        this.resendText = resendText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Factory method to bind a view to OtpVerificationBinding.
     *
     * @param rootView Root view containing the binding
     * @return Bound OtpVerificationBinding instance
     * @throws NullPointerException if a required child view is missing
     */
    @NonNull
    public static OtpVerificationBinding bind(@NonNull final android.view.View rootView) {
        // Each required child is looked up by ID and checked right away. The first missing one
        // throws, so later views are never looked up. The message gives the resource name rather
        // than the raw integer ID.
        final ButtonProgress progressButton = ViewBindings.findChildViewById(rootView, R.id.button_next_screen);
        if (progressButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button_next_screen));
        }

        final AppCompatButton resendButton = ViewBindings.findChildViewById(rootView, R.id.button_resend);
        if (resendButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button_resend));
        }

        // Checked only for presence: a layout without cardToolbar fails to bind, but the
        // constructor takes no card view, so the reference is dropped.
        final CardView cardToolbar = ViewBindings.findChildViewById(rootView, R.id.cardToolbar);
        if (cardToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardToolbar));
        }

        // findChildViewById searches the children of rootView, not rootView itself. So
        // R.id.constraint must be a descendant, separate from the root.
        final ConstraintLayout layout = ViewBindings.findChildViewById(rootView, R.id.constraint);
        if (layout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.constraint));
        }

        final OtpInput otpInput = ViewBindings.findChildViewById(rootView, R.id.input_confirm_sms_code);
        if (otpInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.input_confirm_sms_code));
        }

        // progressBar and resendProgressBar are both plain ProgressBar. Only their IDs keep them
        // apart, and the constructor takes them in this same order.
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress));
        }

        final ProgressBar resendProgressBar = ViewBindings.findChildViewById(rootView, R.id.progressButtonResend);
        if (resendProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressButtonResend));
        }

        final TextView instructionText = ViewBindings.findChildViewById(rootView, R.id.text_instruction);
        if (instructionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_instruction));
        }

        final TextView resendText = ViewBindings.findChildViewById(rootView, R.id.text_resend_code);
        if (resendText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_resend_code));
        }

        final TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.text_subtitle);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_subtitle));
        }

        final TextView titleText = ViewBindings.findChildViewById(rootView, R.id.text_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.text_title));
        }

        // Last required lookup, so every view has been found before the root is cast.
        final DefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }

        // The root view must be a ConstraintLayout
        final ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // Arguments follow the constructor's parameter order, not the field order. The four
        // TextViews go in as instruction, resend, subtitle, title, and a swap would compile.
        final OtpVerificationBinding binding = new OtpVerificationBinding(
                progressButton,
                resendButton,
                layout,
                otpInput,
                progressBar,
                resendProgressBar,
                instructionText,
                resendText,
                subtitleText,
                titleText,
                toolbar
        );
        binding.root = rootLayout;
        return binding;
    }

    /** The layout root: the view given to bind, or the parent of layout when none was kept. */
    @NonNull
    @Override
    public View getRoot() {
        return root != null ? root : (View) layout.getParent();
    }
}
