/*
 * Stores the views handed to its constructor and returns them unchanged. No inflation or lookup
 * happens here, and getRoot yields the private root.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * Holds the layout root, a list, a message text and a toolbar.
 */
public final class ListTextToolbarBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final DefaultToolbar toolbar;

  public ListTextToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView messageText,
      @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.messageText = messageText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
