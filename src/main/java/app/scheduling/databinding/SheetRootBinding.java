/*
 * View binding that pairs a StatusBinding header with a SchedulingDetailsBinding content under one
 * ConstraintLayout root, which getRoot returns; the constructor only stores the three values.
 */
package app.scheduling.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;


public final class SheetRootBinding implements ViewBinding {
  @NonNull
  public final StatusBinding header;

  @NonNull
  public final SchedulingDetailsBinding content;

  /**
   * This field is private, unlike the nested bindings, so callers reach it only through getRoot.
   */
  @NonNull
    private final ConstraintLayout rootView;

    public SheetRootBinding(@NonNull ConstraintLayout rootView, @NonNull StatusBinding header,
      @NonNull SchedulingDetailsBinding content) {
        this.rootView = rootView;
    this.header = header;
    this.content = content;
  }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
