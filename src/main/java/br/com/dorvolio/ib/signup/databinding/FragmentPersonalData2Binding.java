/*
 * Gives callers typed, non-null references to the root ConstraintLayout and the twelve child views
 * of the personal data layout. inflate builds the view tree and then delegates to bind. bind looks
 * up each child by id through find and passes the results to the private constructor, so bind is
 * the only way to get an instance. A missing id makes find throw before any object exists, and a
 * root of another type makes the cast fail, so every binding returned has all of its fields set.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.signup.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds R.layout.fragment_personal_data2: its root and the views the personal data screen uses. */
public final class FragmentPersonalData2Binding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type
     * from View to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    /**
     * Each TextInputLayout and its TextInputEditText are looked up by separate ids, so the layout
     * must declare both ids of every pair or bind throws.
     */
    @NonNull
    public final TextInputLayout motherNameLayout;
    @NonNull
    public final TextInputEditText motherNameText;
    @NonNull
    public final TextInputLayout birthDateLayout;
    @NonNull
    public final TextInputEditText birthDateText;
    @NonNull
    public final TextInputLayout incommeValueLayout;
    @NonNull
    public final TextInputEditText incommeValueText;
    @NonNull
    public final ImageView ivInfoPEP;
    @NonNull
    public final TextView tvInfoPEP;
    @NonNull
    public final TextView tvYesPEP;
    @NonNull
    public final TextView tvNoPEP;
    @NonNull
    public final ButtonProgress buttonNextScreen;

    /**
     * Only stores references and does no checks itself; the non-null guarantee comes from the
     * lookups in bind, its only caller.
     */
    private FragmentPersonalData2Binding(@NonNull ConstraintLayout rootView, @NonNull DefaultToolbar toolbar,
            @NonNull TextInputLayout motherNameLayout, @NonNull TextInputEditText motherNameText,
            @NonNull TextInputLayout birthDateLayout, @NonNull TextInputEditText birthDateText,
            @NonNull TextInputLayout incommeValueLayout, @NonNull TextInputEditText incommeValueText,
            @NonNull ImageView ivInfoPEP, @NonNull TextView tvInfoPEP, @NonNull TextView tvYesPEP,
            @NonNull TextView tvNoPEP, @NonNull ButtonProgress buttonNextScreen) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.motherNameLayout = motherNameLayout;
        this.motherNameText = motherNameText;
        this.birthDateLayout = birthDateLayout;
        this.birthDateText = birthDateText;
        this.incommeValueLayout = incommeValueLayout;
        this.incommeValueText = incommeValueText;
        this.ivInfoPEP = ivInfoPEP;
        this.tvInfoPEP = tvInfoPEP;
        this.tvYesPEP = tvYesPEP;
        this.tvNoPEP = tvNoPEP;
        this.buttonNextScreen = buttonNextScreen;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; a null
     * parent is accepted only with false.
     */
    @NonNull
    public static FragmentPersonalData2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes inflate return the layout's own root rather than parent, and
        // bind needs that root; a non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_personal_data2, parent, false);
        if (attachToParent) {
            // Adding the view after inflation gives the same tree as inflating attached, while
            // keeping the reference to the inflated root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonalData2Binding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the first missing id in this order, starting
        // with toolbar, is the one reported; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new FragmentPersonalData2Binding((ConstraintLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (TextInputLayout) find(rootView, R.id.mother_name_layout),
                (TextInputEditText) find(rootView, R.id.mother_name_text),
                (TextInputLayout) find(rootView, R.id.birth_date_layout),
                (TextInputEditText) find(rootView, R.id.birth_date_text),
                (TextInputLayout) find(rootView, R.id.incomme_value_layout),
                (TextInputEditText) find(rootView, R.id.incomme_value_text),
                (ImageView) find(rootView, R.id.iv_info_PEP),
                (TextView) find(rootView, R.id.tv_info_PEP),
                (TextView) find(rootView, R.id.tv_yes_PEP),
                (TextView) find(rootView, R.id.tv_no_PEP),
                (ButtonProgress) find(rootView, R.id.button_next_screen));
    }

    /**
     * Looks up the id among the views under rootView with ViewBindings.findChildViewById and
     * throws NullPointerException with the id's resource name instead of returning null.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
