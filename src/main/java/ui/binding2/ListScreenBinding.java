package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


/**
 * Holds references to the views of one list screen layout. All fields are final and are set once
 * in the constructor.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ErrorContainerBinding header;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sectionA;

  @NonNull
  public final MaterialCardView cardB;

  /**
   * This is a nested binding rather than a view. Its image is reached as loading.loadingImage.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final LinearLayout sectionB;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final RecyclerView recyclerA;

  @NonNull
  public final RecyclerView recyclerB;

  @NonNull
  public final RecyclerView recyclerC;

  @NonNull
  public final BMDefaultToolbar toolbar;

  /**
   * Values are stored without null checks. Several parameters share a type: three RecyclerViews,
   * two LinearLayouts and two MaterialCardViews. Passing them in the wrong order still compiles
   * and binds the wrong view.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card,
      @NonNull ErrorContainerBinding header, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout sectionA, @NonNull MaterialCardView cardB,
      @NonNull LoadingBinding loading, @NonNull LinearLayout sectionB,
      @NonNull ConstraintLayout container, @NonNull MaterialTextView titleText,
      @NonNull RecyclerView recyclerA, @NonNull RecyclerView recyclerB,
      @NonNull RecyclerView recyclerC, @NonNull BMDefaultToolbar toolbar) {
    this.rootView = rootView;
    this.card = card;
    this.header = header;
    this.scrollView = scrollView;
    this.sectionA = sectionA;
    this.cardB = cardB;
    this.loading = loading;
    this.sectionB = sectionB;
    this.container = container;
    this.titleText = titleText;
    this.recyclerA = recyclerA;
    this.recyclerB = recyclerB;
    this.recyclerC = recyclerC;
    this.toolbar = toolbar;
  }

    /** The layout root: the parent of rootView, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) rootView.getParent();
    }
}
