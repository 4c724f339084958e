package app.scheduling.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

/**
 * Pairs the status header with the details content. Both child bindings are required and final.
 */
public final class SheetRootBinding implements a_2 {
  @NonNull
  public final StatusBinding header;

  @NonNull
  public final SchedulingDetailsBinding content;

  public SheetRootBinding(@NonNull ConstraintLayout rootView, @NonNull StatusBinding header,
      @NonNull SchedulingDetailsBinding content) {
    this.header = header;
    this.content = content;
  }
}
