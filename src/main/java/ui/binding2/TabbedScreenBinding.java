package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;


/**
 * References to the views of a tabbed screen layout, fixed at construction. The tab strip, the
 * list and five text views are exposed directly.
 */
public final class TabbedScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ErrorContainerBinding header;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is a nested binding, not a view. Use loading.rootView or loading.loadingImage to reach
   * its views.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final BMDefaultToolbar toolbar;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MaterialTextView text1;

  @NonNull
  public final MaterialTextView text2;

  @NonNull
  public final MaterialTextView text3;

  @NonNull
  public final MaterialTextView text4;

  @NonNull
  public final MaterialTextView text5;

  /**
   * All seventeen parameters are assigned in declaration order, with no checks. text1 to text5
   * share a type, so the caller must pass them in exactly this order. A swap compiles and shows
   * text in the wrong place.
   */
  public TabbedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ErrorContainerBinding header,
      @NonNull NestedScrollView scrollView, @NonNull LoadingBinding loading,
      @NonNull BMDefaultToolbar toolbar, @NonNull MaterialTextView titleText,
      @NonNull LinearLayout sectionLayout, @NonNull ImageView logoImage,
      @NonNull RecyclerView recycler, @NonNull TabLayout tabs,
      @NonNull LinearLayout footerLayout, @NonNull MaterialTextView text1,
      @NonNull MaterialTextView text2, @NonNull MaterialTextView text3,
      @NonNull MaterialTextView text4, @NonNull MaterialTextView text5) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.header = header;
    this.scrollView = scrollView;
    this.loading = loading;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.sectionLayout = sectionLayout;
    this.logoImage = logoImage;
    this.recycler = recycler;
    this.tabs = tabs;
    this.footerLayout = footerLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
