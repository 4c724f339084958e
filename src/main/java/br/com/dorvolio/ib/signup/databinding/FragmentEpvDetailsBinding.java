/*
 * Gives the EPV details screen its toolbar, installment label, list and continue button, all below
 * a LinearLayout root. inflate builds the tree and passes it to bind, which resolves the four ids
 * through find. The private constructor then stores them in final fields tied to that tree. The
 * RecyclerView shows no rows until the caller gives it a layout manager and an adapter; the
 * binding only provides the reference.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_epv_details: its root and the views the fragment uses. */
public final class FragmentEpvDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DefaultToolbar toolbar;
    /**
     * Bound from R.id.lblInstallmentValue.
     */
    @NonNull
    public final TextView lblInstallmentValue;
    /**
     * The list view; it displays nothing until a layout manager and an adapter are attached to it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ButtonProgress btnContinue;

    /**
     * Only bind calls this, so none of the four views reaches a caller unchecked.
     */
    private FragmentEpvDetailsBinding(@NonNull LinearLayout rootView, @NonNull DefaultToolbar toolbar,
            @NonNull TextView lblInstallmentValue, @NonNull RecyclerView recyclerView, @NonNull ButtonProgress btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.lblInstallmentValue = lblInstallmentValue;
        this.recyclerView = recyclerView;
        this.btnContinue = btnContinue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEpvDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the parent's layout params on the
        // root; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_epv_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpvDetailsBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout for this cast. The ids are checked in the order toolbar,
        // lblInstallmentValue, recyclerView, btnContinue, and the first one missing is reported.
        return new FragmentEpvDetailsBinding((LinearLayout) rootView,
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (TextView) find(rootView, R.id.lblInstallmentValue),
                (RecyclerView) find(rootView, R.id.recyclerView),
                (ButtonProgress) find(rootView, R.id.btnContinue));
    }

    /**
     * Returns the matching descendant, or throws with the missing id's resource name.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
