package app.binding2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the detail layout's buttons, icon, texts and a nested TaxesBinding, which
 * TaxesBinding.bind can build.
 */
public final class DetailBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TaxesBinding contentBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Two buttons and three TextViews are passed back to back; a swap still compiles and puts text
     * in the wrong view.
     */
    public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton, @NonNull ImageView iconImage, @NonNull TaxesBinding contentBinding, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.contentBinding = contentBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
