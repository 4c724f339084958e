/*
 * Holds the views of a screen built around an OtpInput: a ButtonProgress submit button, the
 * OtpInput, a title TextView and a DefaultToolbar. All are passed in already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.commons.custom_view.OtpInput;


public final class OtpBinding implements ViewBinding {

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final OtpInput otpInput;

    @NonNull
    public final TextView title;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The constructor takes no root layout and stores the four views as given, with no runtime
     * null checks.
     */
    public OtpBinding(@NonNull ButtonProgress buttonProgress,
            @NonNull OtpInput otpInput,
            @NonNull TextView textView,
            @NonNull DefaultToolbar defaultToolbar) {
        submitButton = buttonProgress;
        this.otpInput = otpInput;
        title = textView;
        toolbar = defaultToolbar;
    }

    /** The layout root: the parent of submitButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) submitButton.getParent();
    }
}
