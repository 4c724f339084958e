/*
 * Builds the registration screen's binding. inflate creates the layout and hands the root to bind,
 * which fetches each view through find: the document field and its layout, the terms check box
 * with its container, three terms texts and the access button. The private constructor only stores
 * them, so every field of an existing instance was found. A missing view throws before
 * construction.
 */
package br.com.dorvolio.ib.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.legacy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds R.layout.fragment_register_user: its root and the views the fragment uses. */
public final class FragmentRegisterUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputLayout editDocumentLayout;
    @NonNull
    public final TextInputEditText editDocument;
    @NonNull
    public final ConstraintLayout constraintCheckBox;
    @NonNull
    public final CheckBox checkBoxTerms;
    @NonNull
    public final TextView tvTermsConditions;
    @NonNull
    public final TextView tvTermsPrivacy;
    @NonNull
    public final TextView tvTermsAccount;
    @NonNull
    public final ButtonProgress buttonAccess;

    /**
     * Takes views that bind has already checked; it does no lookups itself.
     */
    private FragmentRegisterUserBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout editDocumentLayout, @NonNull TextInputEditText editDocument, @NonNull ConstraintLayout constraintCheckBox, @NonNull CheckBox checkBoxTerms, @NonNull TextView tvTermsConditions, @NonNull TextView tvTermsPrivacy, @NonNull TextView tvTermsAccount, @NonNull ButtonProgress buttonAccess) {
        this.rootView = rootView;
        this.editDocumentLayout = editDocumentLayout;
        this.editDocument = editDocument;
        this.constraintCheckBox = constraintCheckBox;
        this.checkBoxTerms = checkBoxTerms;
        this.tvTermsConditions = tvTermsConditions;
        this.tvTermsPrivacy = tvTermsPrivacy;
        this.tvTermsAccount = tvTermsAccount;
        this.buttonAccess = buttonAccess;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_user, parent, false);
        // parent is used in inflation only to shape the root's LayoutParams. When attachToParent
        // is true, it must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegisterUserBinding bind(@NonNull View rootView) {
        // Arguments run left to right. With tv_terms_privacy absent, the root cast and the first
        // five lookups succeed, and the exception names tv_terms_privacy. A root that is not a
        // LinearLayout fails with ClassCastException before any lookup.
        return new FragmentRegisterUserBinding((LinearLayout) rootView,
                (TextInputLayout) find(rootView, R.id.edit_document_layout),
                (TextInputEditText) find(rootView, R.id.edit_document),
                (ConstraintLayout) find(rootView, R.id.constraintCheckBox),
                (CheckBox) find(rootView, R.id.checkBoxTerms),
                (TextView) find(rootView, R.id.tv_terms_conditions),
                (TextView) find(rootView, R.id.tv_terms_privacy),
                (TextView) find(rootView, R.id.tv_terms_account),
                (ButtonProgress) find(rootView, R.id.button_access));
    }

    /**
     * Searches below rootView with findChildViewById and turns a null into a NullPointerException
     * carrying the id's resource name. FragmentNewPasswordBinding and FragmentValidateCodeBinding
     * each keep an identical copy of this helper.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
