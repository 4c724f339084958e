/*
 * Holds a detail panel's views: left and right icons, an inner container, a loading progress bar,
 * two lists and a title. The outer ConstraintLayout root is private and exposed only through
 * getRoot. The two icons, the two lists and the two ConstraintLayouts each share a type and sit
 * side by side in the constructor, so argument order alone decides which field gets which view.
 */
package app.ui.details;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DetailPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final ConstraintLayout container;

    /**
     * ContentLoadingProgressBar applies a minimum delay before showing and a minimum time shown,
     * so show and hide calls may not take effect at once.
     */
    @NonNull
    public final ContentLoadingProgressBar progress;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final TextView titleText;

    public DetailPanelBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView rightIcon,
            @NonNull ConstraintLayout container,
            @NonNull ContentLoadingProgressBar progress,
            @NonNull RecyclerView list,
            @NonNull RecyclerView secondaryList,
            @NonNull TextView titleText) {
        this.rootView = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.progress = progress;
        this.list = list;
        this.secondaryList = secondaryList;
        this.titleText = titleText;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
