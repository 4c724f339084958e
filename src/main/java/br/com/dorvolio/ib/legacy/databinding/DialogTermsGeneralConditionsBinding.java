/*
 * Inflates the general-conditions dialog layout and binds its description text and button from the
 * new root. Inflation itself never attaches the root; attaching is a separate addView afterwards.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.utils.CustomClickableTextView;
import br.com.dorvolio.ib.legacy.R;

/** View binding of dialog_terms_general_conditions: the general-conditions text with its link and the accept button. */
public final class DialogTermsGeneralConditionsBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final CustomClickableTextView tvDescription;
    @NonNull public final ButtonProgress button;

    private DialogTermsGeneralConditionsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // This lookup uses findViewById, which includes the root itself in the search.
        this.tvDescription = rootView.findViewById(R.id.tv_description);
        this.button = rootView.findViewById(R.id.button);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTermsGeneralConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_terms_general_conditions, parent, false);
        // A null parent skips attaching even when attachToParent is true. The caller still gets a
        // binding of a root that is not attached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new DialogTermsGeneralConditionsBinding(root);
    }
}
