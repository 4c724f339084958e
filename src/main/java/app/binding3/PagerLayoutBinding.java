package app.binding3;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import k5.a_2;

/**
 * Keeps only the pager; the root, tabs and toolbar arguments are not stored.
 */
public final class PagerLayoutBinding implements a_2 {
  @NonNull
  public final ViewPager pager;

  public PagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar, @NonNull ViewPager pager) {
    this.pager = pager;
  }
}
