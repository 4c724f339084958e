/*
 * Holds a ButtonProgress and a DefaultToolbar together so both views can be passed around as one
 * object.
 */
package app.ui.binding2;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class ButtonToolbarBinding {
  @NonNull
  public final ButtonProgress buttonProgress;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * Both references are assigned once here and, being final, cannot change afterwards.
   */
  public ButtonToolbarBinding(@NonNull ButtonProgress buttonProgress,
      @NonNull DefaultToolbar toolbar) {
    this.buttonProgress = buttonProgress;
    this.toolbar = toolbar;
  }
}
