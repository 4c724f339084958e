/*
 * The constructor receives the root, tabs, toolbar and pager but keeps only the pager. getRoot
 * therefore derives the root from the pager's immediate parent, which matches the layout root only
 * while the pager is a direct child.
 */
package app.binding3;

import android.view.View;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final ViewPager pager;

  public PagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar, @NonNull ViewPager pager) {
    this.pager = pager;
  }

  /** The layout root: the parent of pager, as this binding keeps no root field. */
  @NonNull
  @Override
  public View getRoot() {
    return (View) pager.getParent();
  }
}
