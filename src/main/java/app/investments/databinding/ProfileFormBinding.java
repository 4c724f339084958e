/*
 * Exposes the input views of one profile form screen so calling code can read and fill them. It
 * holds two TextInputEditText fields, three AutoCompleteTextView fields, a TextInputLayout, a
 * progress button and a toolbar. The constructor stores each argument in its field, and getRoot
 * returns the private ConstraintLayout root.
 */
package app.investments.databinding;

import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFormBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ButtonProgress btnNextScreen;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText edtIssuingBody;

  @NonNull
  public final AutoCompleteTextView edtMaritalCivilState;

  @NonNull
  public final AutoCompleteTextView edtMaritalGender;

  @NonNull
  public final AutoCompleteTextView edtMaritalState;

  @NonNull
  public final TextInputEditText edtRGSuitability;

  /**
   * A TextInputLayout wraps a child edit text and draws its floating hint and error text.
   */
  @NonNull
  public final TextInputLayout layoutInputGender;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * Parameter order differs from field order: rootView comes first here. The three
   * AutoCompleteTextView parameters share a type, so a call that swaps them still compiles.
   */
  public ProfileFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress btnNextScreen, @NonNull TextInputEditText edtIssuingBody,
      @NonNull AutoCompleteTextView edtMaritalCivilState, @NonNull AutoCompleteTextView edtMaritalGender,
      @NonNull AutoCompleteTextView edtMaritalState, @NonNull TextInputEditText edtRGSuitability,
      @NonNull TextInputLayout layoutInputGender, @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.btnNextScreen = btnNextScreen;
    this.edtIssuingBody = edtIssuingBody;
    this.edtMaritalCivilState = edtMaritalCivilState;
    this.edtMaritalGender = edtMaritalGender;
    this.edtMaritalState = edtMaritalState;
    this.edtRGSuitability = edtRGSuitability;
    this.layoutInputGender = layoutInputGender;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
