/*
 * Holds the success screen's root and its four views, all supplied by the caller through the
 * constructor; getRoot hands back the root.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** View binding of bm_bank_cards_fragment_cards_success: the views the success screen writes to. */
public final class FragmentCardsSuccessBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final MaterialButton buttonBackCards;
  @NonNull public final MaterialButton buttonBackInitScreen;
  @NonNull public final MaterialTextView mtvSubtitle;
  @NonNull public final MaterialTextView mtvTitle;

  public FragmentCardsSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonBackCards,
      @NonNull MaterialButton buttonBackInitScreen, @NonNull MaterialTextView mtvSubtitle, @NonNull MaterialTextView mtvTitle) {
    this.rootView = rootView;
    this.buttonBackCards = buttonBackCards;
    this.buttonBackInitScreen = buttonBackInitScreen;
    this.mtvSubtitle = mtvSubtitle;
    this.mtvTitle = mtvTitle;
  }

  /**
   * The ConstraintLayout root is returned as a plain View, as ViewBinding declares.
   */
  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
