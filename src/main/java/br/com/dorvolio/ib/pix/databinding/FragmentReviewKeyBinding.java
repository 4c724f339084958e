/*
 * Gives the key review screen typed references to its toolbar, Pix icon, two text views, confirm
 * button and cancel text. bind wraps the given root in a new instance, and the private constructor
 * resolves each of the six views once by id with View.findViewById. No inflation happens here;
 * callers pass a root that is already inflated, and getRoot returns it unchanged.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/fragment_review_key.xml: the key to confirm, its confirm button and a cancel link. */
public final class FragmentReviewKeyBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final DefaultToolbar toolbarReview;
    @NonNull public final ImageView iconPix;
    @NonNull public final TextView textRegisterNewKey;
    @NonNull public final TextView textViewData;
    @NonNull public final ButtonProgress buttonReviewData;
    @NonNull public final TextView textViewLayoutCancel;

    /**
     * Every field is final and set here once, so the set of views a binding holds is fixed once
     * bind returns.
     */
    private FragmentReviewKeyBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.toolbarReview = rootView.findViewById(R.id.toolbarReview);
        this.iconPix = rootView.findViewById(R.id.iconPix);
        this.textRegisterNewKey = rootView.findViewById(R.id.textRegisterNewKey);
        this.textViewData = rootView.findViewById(R.id.textViewData);
        this.buttonReviewData = rootView.findViewById(R.id.buttonReviewData);
        this.textViewLayoutCancel = rootView.findViewById(R.id.textViewLayoutCancel);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReviewKeyBinding bind(@NonNull View rootView) {
        return new FragmentReviewKeyBinding(rootView);
    }
}
