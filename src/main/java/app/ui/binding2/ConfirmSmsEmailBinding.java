/*
 * Bundles a ConfirmSmsEmailCode view, a ProgressBar and a DefaultToolbar into one holder; it is
 * not a ViewBinding, so it exposes no root view.
 */
package app.ui.binding2;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ConfirmSmsEmailCode;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class ConfirmSmsEmailBinding {
  @NonNull
  public final ConfirmSmsEmailCode confirmView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * The three parameters have distinct types, so a mixed-up order fails to compile.
   */
  public ConfirmSmsEmailBinding(@NonNull ConfirmSmsEmailCode confirmView,
      @NonNull ProgressBar progress, @NonNull DefaultToolbar toolbar) {
    this.confirmView = confirmView;
    this.progress = progress;
    this.toolbar = toolbar;
  }
}
