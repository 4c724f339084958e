package app.binding3;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import k5.a_2;

/**
 * Keeps only the title; the root, tabs, toolbar and pager arguments are not stored.
 */
public final class TitleBinding implements a_2 {
  @NonNull
  public final TextView title;

  public TitleBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull ViewPager pager) {
    this.title = title;
  }
}
