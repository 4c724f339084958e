/*
 * Exposes a ConstraintLayout and four further views of differing types as a ViewBinding, with
 * getRoot returning the ConstraintLayout passed first. RefreshLayoutBinding keeps an instance of
 * this class in its header field, so these views are also reachable through that binding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView card;

  /**
   * Typed as plain View, so any View subclass is accepted here.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView recycler;

  public ContentBinding(@NonNull ConstraintLayout root, @NonNull CardView card,
      @NonNull View divider, @NonNull LinearLayout footer, @NonNull RecyclerView recycler) {
    this.root = root;
    this.card = card;
    this.divider = divider;
    this.footer = footer;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
