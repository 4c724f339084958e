/*
 * Gives typed access to a text input screen: an edit text, a TextInputLayout, a message text, a
 * progress button and a toolbar. They sit under a ConstraintLayout root that getRoot returns.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileInputBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ButtonProgress buttonProgress;

  @NonNull
  public final TextInputEditText textInput;

  /**
   * setError on a TextInputLayout shows error text under the input, and setError(null) clears it.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final DefaultToolbar toolbar;

  public ProfileInputBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull ButtonProgress buttonProgress, @NonNull TextInputEditText textInput,
      @NonNull TextInputLayout inputLayout, @NonNull TextView messageText,
      @NonNull DefaultToolbar toolbar) {
    this.root = root;
    this.buttonProgress = buttonProgress;
    this.textInput = textInput;
    this.inputLayout = inputLayout;
    this.messageText = messageText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
