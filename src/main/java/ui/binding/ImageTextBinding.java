/*
 * ViewBinding holding an AppCompatImageView and two TextViews under a ConstraintLayout root, all
 * exposed as public final fields so the owning code can set the image and texts directly. getRoot
 * returns the same root that the public field holds.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * titleText and descriptionText are both TextViews, so argument order alone decides which
     * field gets which view.
     */
    public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconImage,
                            @NonNull TextView titleText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
