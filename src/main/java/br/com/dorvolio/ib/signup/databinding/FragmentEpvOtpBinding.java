/*
 * Binds the EPV code entry screen: a toolbar, an OtpInput, a resend icon, a resend Group and a
 * ButtonProgress below a ConstraintLayout root. inflate creates the tree and passes it to bind,
 * and bind resolves each id through find before the private constructor stores the views. The
 * Group is a ConstraintLayout helper that is not drawn itself; changing its visibility applies to
 * the views it references. That is why it sits beside imageViewResendCode2 instead of replacing
 * it.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.OtpInput;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_epv_otp: its root and the views the EPV code screen uses. */
public final class FragmentEpvOtpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final OtpInput otpInput;
    @NonNull
    public final ImageView imageViewResendCode2;
    /**
     * Setting this Group's visibility shows or hides every view listed in its referenced ids at
     * once.
     */
    @NonNull
    public final Group resendGroup;
    @NonNull
    public final ButtonProgress buttonProgress2;

    /**
     * Only bind reaches this, so all five views have been checked before the binding exists.
     */
    private FragmentEpvOtpBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultToolbar toolbar, @NonNull OtpInput otpInput,
            @NonNull ImageView imageViewResendCode2, @NonNull Group resendGroup, @NonNull ButtonProgress buttonProgress2) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.otpInput = otpInput;
        this.imageViewResendCode2 = imageViewResendCode2;
        this.resendGroup = resendGroup;
        this.buttonProgress2 = buttonProgress2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEpvOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the parent's layout params still apply; with
        // attachToParent true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_epv_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpvOtpBinding bind(@NonNull View rootView) {
        // This cast requires a ConstraintLayout root, which the Group needs in order to act on its
        // referenced views; lookups run in argument order.
        return new FragmentEpvOtpBinding((ConstraintLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (OtpInput) find(rootView, R.id.otp_input),
                (ImageView) find(rootView, R.id.image_view_resend_code2),
                (Group) find(rootView, R.id.resend_group),
                (ButtonProgress) find(rootView, R.id.button_progress2));
    }

    /**
     * Throws with the resource name of the id when the search below the root finds nothing.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
