/*
 * Holds the views of a result screen: status image, title, subtitle and invoice text, share and
 * back-to-home buttons, plus the TaxesBinding of an included summary. Values arrive through the
 * constructor only, and getRoot returns the ConstraintLayout passed first.
 */
package app.binding2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton buttonBackToHome;
    @NonNull
    public final AppCompatButton buttonShare;
    @NonNull
    public final ImageView imgStatus;
    /**
     * A nested binding rather than a view; its own root and lists are reached through it, and
     * TaxesBinding.bind is where such a binding can be built from an include root.
     */
    @NonNull
    public final TaxesBinding layoutSummary;
    @NonNull
    public final TextView txtViewInformationInvoice;
    @NonNull
    public final TextView txtViewSubtitle;
    @NonNull
    public final TextView txtViewTitle;
    @NonNull
    public final ConstraintLayout rootView;

    public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonBackToHome, @NonNull AppCompatButton buttonShare, @NonNull ImageView imgStatus, @NonNull TaxesBinding layoutSummary, @NonNull TextView txtViewInformationInvoice, @NonNull TextView txtViewSubtitle, @NonNull TextView txtViewTitle) {
        this.rootView = rootView;
        this.buttonBackToHome = buttonBackToHome;
        this.buttonShare = buttonShare;
        this.imgStatus = imgStatus;
        this.layoutSummary = layoutSummary;
        this.txtViewInformationInvoice = txtViewInformationInvoice;
        this.txtViewSubtitle = txtViewSubtitle;
        this.txtViewTitle = txtViewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
