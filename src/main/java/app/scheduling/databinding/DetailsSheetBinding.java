package app.scheduling.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ErrorViewBinding;

/**
 * Groups one screen's toolbar, summary and details child bindings. Each is final and must not be
 * null.
 */
public final class DetailsSheetBinding implements ViewBinding {
  @NonNull
  public final ErrorViewBinding toolbar;

  @NonNull
  public final EmptyStateBinding summary;

  @NonNull
  public final ReceiptListBinding details;

  @NonNull
    private final ConstraintLayout rootView;

    public DetailsSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorViewBinding toolbar,
      @NonNull EmptyStateBinding summary, @NonNull ReceiptListBinding details) {
        this.rootView = rootView;
    this.toolbar = toolbar;
    this.summary = summary;
    this.details = details;
  }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
