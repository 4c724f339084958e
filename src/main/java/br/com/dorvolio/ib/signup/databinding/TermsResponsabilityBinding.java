/*
 * Provides typed references to the FrameLayout root of terms_responsability and its eight
 * children: a loading bar, a card, a toolbar, an inner ConstraintLayout, two TextViews and two
 * buttons. inflate builds the tree unattached, optionally adds it to parent, and then calls bind.
 * bind is the only caller of the private constructor. It looks up every id through find, which
 * throws instead of returning null, so no field of a returned binding is null.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.terms_responsability: its root and the views the terms-of-responsibility screen uses. */
public final class TermsResponsabilityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ContentLoadingProgressBar progress;
    /**
     * cardToolbar and toolbar are looked up independently. find searches the whole tree under the
     * root, so the toolbar may sit inside the card and still be found.
     */
    @NonNull
    public final CardView cardToolbar;
    @NonNull
    public final DefaultToolbar toolbar;
    @NonNull
    public final ConstraintLayout constraint;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvAddress;
    /**
     * btnAgree is a ButtonProgress, while btnNotAgree is a plain Button, so only the agree action
     * has the progress-capable type.
     */
    @NonNull
    public final ButtonProgress btnAgree;
    @NonNull
    public final Button btnNotAgree;

    private TermsResponsabilityBinding(@NonNull FrameLayout rootView, @NonNull ContentLoadingProgressBar progress,
            @NonNull CardView cardToolbar, @NonNull DefaultToolbar toolbar, @NonNull ConstraintLayout constraint,
            @NonNull TextView tvName, @NonNull TextView tvAddress, @NonNull ButtonProgress btnAgree, @NonNull Button btnNotAgree) {
        this.rootView = rootView;
        this.progress = progress;
        this.cardToolbar = cardToolbar;
        this.toolbar = toolbar;
        this.constraint = constraint;
        this.tvName = tvName;
        this.tvAddress = tvAddress;
        this.btnAgree = btnAgree;
        this.btnNotAgree = btnNotAgree;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TermsResponsabilityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own FrameLayout for bind, while a non-null
        // parent still supplies the layout params.
        View root = inflater.inflate(R.layout.terms_responsability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TermsResponsabilityBinding bind(@NonNull View rootView) {
        // Ids mix camelCase (cardToolbar) and snake_case (btn_agree). Lookups run in argument
        // order from progress to btn_not_agree, and the first missing id stops bind.
        return new TermsResponsabilityBinding((FrameLayout) rootView,
                (ContentLoadingProgressBar) find(rootView, R.id.progress),
                (CardView) find(rootView, R.id.cardToolbar),
                (DefaultToolbar) find(rootView, R.id.toolbar),
                (ConstraintLayout) find(rootView, R.id.constraint),
                (TextView) find(rootView, R.id.tv_name),
                (TextView) find(rootView, R.id.tv_address),
                (ButtonProgress) find(rootView, R.id.btn_agree),
                (Button) find(rootView, R.id.btn_not_agree));
    }

    /**
     * Reports a missing id by its resource name through NullPointerException instead of returning
     * null.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
