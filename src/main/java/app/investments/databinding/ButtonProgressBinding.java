package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * Keeps only the progress button as a field. Callers needing the root must hold it themselves.
 */
public final class ButtonProgressBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ButtonProgress buttonProgress;

  public ButtonProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress buttonProgress) {
    this.buttonProgress = buttonProgress;
  }

  @Override
  @NonNull
  public ButtonProgress getRoot() {
    return buttonProgress;
  }
}
