/*
 * Collects an AppCompatImageButton, a RecyclerView and an AppCompatTextView into a holder that has
 * no root view accessor.
 */
package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;


public final class ListScreenBinding {
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Each parameter has its own type, so a reordered call fails to compile rather than mixing up
   * views.
   */
  public ListScreenBinding(@NonNull AppCompatImageButton backButton,
      @NonNull RecyclerView list, @NonNull AppCompatTextView title) {
    this.backButton = backButton;
    this.list = list;
    this.title = title;
  }
}
