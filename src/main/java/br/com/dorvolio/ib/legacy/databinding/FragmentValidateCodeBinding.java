/*
 * Binds the code validation screen, whose root must be a LinearLayout, to its code entry view and
 * its toolbar. inflate creates the tree and defers to bind. bind finds both views through find and
 * only then builds the instance, so a binding never exists with either view absent.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.legacy.R;

/** Binds R.layout.fragment_validate_code: its root and the views the fragment uses. */
public final class FragmentValidateCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConfirmSmsEmailCode confirmSmsEmailCodeForgot;
    @NonNull
    public final DefaultToolbar toolbarValidateCodeForgot;

    private FragmentValidateCodeBinding(@NonNull LinearLayout rootView, @NonNull ConfirmSmsEmailCode confirmSmsEmailCodeForgot, @NonNull DefaultToolbar toolbarValidateCodeForgot) {
        this.rootView = rootView;
        this.confirmSmsEmailCodeForgot = confirmSmsEmailCodeForgot;
        this.toolbarValidateCodeForgot = toolbarValidateCodeForgot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentValidateCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_validate_code, parent, false);
        // A true attachToParent requires a non-null parent. The root was inflated against that
        // parent only for its LayoutParams.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentValidateCodeBinding bind(@NonNull View rootView) {
        // The code entry view is looked up before the toolbar, so if both ids are missing, the
        // exception names confirm_sms_email_code_forgot.
        return new FragmentValidateCodeBinding((LinearLayout) rootView,
                (ConfirmSmsEmailCode) find(rootView, R.id.confirm_sms_email_code_forgot),
                (DefaultToolbar) find(rootView, R.id.toolbar_validate_code_forgot));
    }

    /**
     * findChildViewById skips the root itself and searches its descendants. A null result becomes
     * a NullPointerException with the id's resource name.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
