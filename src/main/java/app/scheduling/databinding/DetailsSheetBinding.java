package app.scheduling.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ErrorViewBinding;
import k5.a_2;

/**
 * Groups one screen's toolbar, summary and details child bindings. Each is final and must not be
 * null.
 */
public final class DetailsSheetBinding implements a_2 {
  @NonNull
  public final ErrorViewBinding toolbar;

  @NonNull
  public final EmptyStateBinding summary;

  @NonNull
  public final ReceiptListBinding details;

  public DetailsSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorViewBinding toolbar,
      @NonNull EmptyStateBinding summary, @NonNull ReceiptListBinding details) {
    this.toolbar = toolbar;
    this.summary = summary;
    this.details = details;
  }
}
