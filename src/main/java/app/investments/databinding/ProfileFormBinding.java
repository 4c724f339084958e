package app.investments.databinding;

import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Form screen: name and document inputs, three dropdowns, a text input layout, a progress button
 * and a toolbar.
 */
public final class ProfileFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ButtonProgress buttonProgress;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final AutoCompleteTextView firstDropdown;

  @NonNull
  public final AutoCompleteTextView secondDropdown;

  @NonNull
  public final AutoCompleteTextView thirdDropdown;

  @NonNull
  public final TextInputEditText documentInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * Views arrive already inflated and unchecked. The three dropdowns and the two text inputs share
   * types, so a swapped argument still compiles and binds the wrong view.
   */
  public ProfileFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress buttonProgress, @NonNull TextInputEditText nameInput,
      @NonNull AutoCompleteTextView firstDropdown, @NonNull AutoCompleteTextView secondDropdown,
      @NonNull AutoCompleteTextView thirdDropdown, @NonNull TextInputEditText documentInput,
      @NonNull TextInputLayout inputLayout, @NonNull DefaultToolbar toolbar) {
    this.buttonProgress = buttonProgress;
    this.nameInput = nameInput;
    this.firstDropdown = firstDropdown;
    this.secondDropdown = secondDropdown;
    this.thirdDropdown = thirdDropdown;
    this.documentInput = documentInput;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ButtonProgress getRoot() {
    return buttonProgress;
  }
}
