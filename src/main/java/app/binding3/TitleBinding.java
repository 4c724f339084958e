/*
 * Of the root, tabs, toolbar, title and pager given to the constructor, only the title is kept.
 * The root is later derived from the title's parent, so the title must sit directly under the
 * root.
 */
package app.binding3;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
  @NonNull
  public final TextView title;

  public TitleBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull ViewPager pager) {
    this.title = title;
  }

  /** The layout root: the parent of title, as this binding keeps no root field. */
  @NonNull
  @Override
  public View getRoot() {
    return (View) title.getParent();
  }
}
