/*
 * Exposes seven views, among them a ViewPager2 and a DotsIndicator from the viewpagerdotsindicator
 * library, as a ViewBinding rooted at the root field.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.viewbinding.ViewBinding;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View divider;

  /**
   * A second ConstraintLayout, distinct from root; getRoot never returns this one.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button button;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Because root and container are both ConstraintLayout, swapping them compiles and makes getRoot
   * return the other layout.
   */
  public OnboardingBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull View divider, @NonNull ConstraintLayout container, @NonNull Button button,
      @NonNull DotsIndicator indicator, @NonNull ViewPager2 pager) {
    this.root = root;
    this.image = image;
    this.divider = divider;
    this.container = container;
    this.button = button;
    this.indicator = indicator;
    this.pager = pager;
  }

  /**
   * Returns root, the first constructor argument.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
