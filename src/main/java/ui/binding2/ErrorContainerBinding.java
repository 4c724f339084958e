package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.evravik.bmbankcards.R;

/**
 * View binding of the cards' included error container (bm_bank_cards_fragment_cards_error): the
 * container itself, its retry button and the button that leaves for the home.
 */
public final class ErrorContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View containerError;

  @NonNull
  public final View retryButton;

  @NonNull
  public final View homeButton;

  private ErrorContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.containerError = rootView;
    this.retryButton = rootView.findViewById(R.id.button_retry);
    this.homeButton = rootView.findViewById(br.com.dorvolio.ib.R.id.button_home);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorContainerBinding bind(@NonNull View rootView) {
    return new ErrorContainerBinding(rootView);
  }
}
