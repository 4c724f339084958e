/*
 * Wraps the inflated password-lock layout and exposes its confirm button. inflate creates the view
 * tree unattached, adds it to the parent only when asked and a parent is given, then the private
 * constructor finds the button by id on the new root.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.R;

/** View binding of layout_dialog_password_lock: the blocked-password sheet's unlock button. */
public final class LayoutDialogPasswordLockBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ButtonProgress buttonConfirm;

    private LayoutDialogPasswordLockBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById searches the root and its descendants; no presence check is made here, so
        // the field holds whatever that lookup returns.
        this.buttonConfirm = rootView.findViewById(R.id.button_confirm);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogPasswordLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dialog_password_lock, parent, false);
        // The null check lets attachToParent be true with no parent; the view then simply stays
        // unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new LayoutDialogPasswordLockBinding(root);
    }
}
