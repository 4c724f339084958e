/*
 * Holds fixed references to a constraint layout used as the root, two text views, an image view, a
 * tab layout and a ViewPager2, and the constructor sets all six once.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Stored separately from viewPager. This class does not link the tabs to the pager, so any
     * connection between them is made outside it.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public TabPagerBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull TextView titleText,
                           @NonNull TextView subtitleText,
                           @NonNull ImageView iconImage,
                           @NonNull TabLayout tabLayout,
                           @NonNull ViewPager2 viewPager
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the stored layout typed as ConstraintLayout, independent of whether it is attached.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
