/*
 * Binds the onboarding pager screen: a ViewPager2 with its dots indicator, skip and next buttons,
 * and a back icon with a separate clickable frame. inflate builds the view tree from the layout
 * and hands it to bind. bind looks up all six views under the root and throws a
 * NullPointerException naming the first missing id, so no holder is built unless every view
 * exists. The root must be a ConstraintLayout, since bind casts it.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import br.com.dorvolio.ib.pix.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of res/layout/fragment_keys_onboarding.xml. */
public final class FragmentKeysOnboardingBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private so callers reach it only through the typed
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final Button btnJump;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final FrameLayout backIconClick;

    /**
     * Stores the views as given and checks nothing; bind is the path that validates them.
     */
    public FragmentKeysOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull DotsIndicator dotsIndicator, @NonNull Button btnJump, @NonNull Button btnNext, @NonNull ImageView backIcon, @NonNull FrameLayout backIconClick) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.dotsIndicator = dotsIndicator;
        this.btnJump = btnJump;
        this.btnNext = btnNext;
        this.backIcon = backIcon;
        this.backIconClick = backIconClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKeysOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent rather than the layout root, and bind needs the layout root
        // to search and cast. The parent is still passed so the root's layout parameters are
        // resolved against it.
        View root = inflater.inflate(R.layout.fragment_keys_onboarding, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKeysOnboardingBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches only below rootView, and getResourceName turns
        // the id into its full name, for example package:id/viewPager, for the error message.
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (viewPager == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
        DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, R.id.dotsIndicator);
        if (dotsIndicator == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dotsIndicator));
        Button btnJump = ViewBindings.findChildViewById(rootView, R.id.btnJump);
        if (btnJump == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnJump));
        Button btnNext = ViewBindings.findChildViewById(rootView, R.id.btnNext);
        if (btnNext == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnNext));
        ImageView backIcon = ViewBindings.findChildViewById(rootView, R.id.backIcon);
        if (backIcon == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backIcon));
        FrameLayout backIconClick = ViewBindings.findChildViewById(rootView, R.id.backIconClick);
        if (backIconClick == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backIconClick));
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new FragmentKeysOnboardingBinding((ConstraintLayout) rootView, viewPager, dotsIndicator, btnJump, btnNext, backIcon, backIconClick);
    }
}
