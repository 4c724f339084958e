/*
 * Holds the address form's input fields, the text-input layouts around most of them, and a
 * progress bar. bind searches the given root for each child by resource ID in a fixed order, stops
 * at the first one not found and throws a NullPointerException naming it. When all are found it
 * casts the root to ConstraintLayout, builds the binding and stores that root for getRoot. A
 * binding made directly through the constructor has no stored root, so getRoot falls back to
 * cepInput's parent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the address form's children and, when made by bind, the root. The complement field has only its
 * input kept, not its layout.
 */
public final class AddressFormBinding implements ViewBinding {
  @NonNull
  public final TextInputEditText cepInput;

  @NonNull
  public final TextInputLayout cepLayout;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText complementInput;

  @NonNull
  public final TextInputEditText neighborhoodInput;

  @NonNull
  public final TextInputLayout neighborhoodLayout;

  @NonNull
  public final TextInputEditText numberInput;

  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText stateInput;

  @NonNull
  public final TextInputLayout stateLayout;

  @NonNull
  public final TextInputEditText streetInput;

  @NonNull
  public final TextInputLayout streetLayout;

  /**
   * Null unless set by bind; getRoot checks it before falling back.
   */
  private ConstraintLayout rootLayout;

  /**
   * Parameters come in a different order from the field declarations, and thirteen of them share
   * just two types. A caller passing arguments out of place, such as cityInput where cepInput
   * belongs, still compiles and binds the wrong view. The constructor never sets rootLayout.
   */
  public AddressFormBinding(@NonNull ProgressBar progressBar,
      @NonNull TextInputEditText cepInput, @NonNull TextInputEditText cityInput,
      @NonNull TextInputEditText complementInput, @NonNull TextInputLayout cepLayout,
      @NonNull TextInputLayout cityLayout, @NonNull TextInputLayout neighborhoodLayout,
      @NonNull TextInputLayout numberLayout, @NonNull TextInputLayout stateLayout,
      @NonNull TextInputLayout streetLayout, @NonNull TextInputEditText neighborhoodInput,
      @NonNull TextInputEditText numberInput, @NonNull TextInputEditText stateInput,
      @NonNull TextInputEditText streetInput) {
    this.progressBar = progressBar;
    this.cepInput = cepInput;
    this.cityInput = cityInput;
    this.complementInput = complementInput;
    this.cepLayout = cepLayout;
    this.cityLayout = cityLayout;
    this.neighborhoodLayout = neighborhoodLayout;
    this.numberLayout = numberLayout;
    this.stateLayout = stateLayout;
    this.streetLayout = streetLayout;
    this.neighborhoodInput = neighborhoodInput;
    this.numberInput = numberInput;
    this.stateInput = stateInput;
    this.streetInput = streetInput;
  }

  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    // Looks up every required child view and reports the first missing ID.
    int id;
    // A break out of this labeled block skips the return and lands on the error path below, with
    // id still holding the ID being looked up when the search failed. For example, if the progress
    // bar and CEP input are found but textInputCity is not, id equals R.id.textInputCity when
    // control reaches the throw.
    missingId: {
      id = R.id.fetchAddreddProgress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textInputCep;
      TextInputEditText cepInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (cepInput == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      TextInputEditText cityInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.textInputComplement;
      TextInputEditText complementInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (complementInput == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCep;
      TextInputLayout cepLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (cepLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCity;
      TextInputLayout cityLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      // The complement layout is required: if it is absent bind throws, even though the result
      // never holds it.
      id = R.id.textInputLayoutComplement;
      TextInputLayout complementLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (complementLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNeighborhood;
      TextInputLayout neighborhoodLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNumber;
      TextInputLayout numberLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayoutState;
      TextInputLayout stateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayoutStreet;
      TextInputLayout streetLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.textInputNeighborhood;
      TextInputEditText neighborhoodInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (neighborhoodInput == null) {
        break missingId;
      }

      id = R.id.textInputNumber;
      TextInputEditText numberInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.textInputState;
      TextInputEditText stateInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = R.id.textInputStreet;
      TextInputEditText streetInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (streetInput == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; it is kept for getRoot.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // The cast just above runs only after every lookup has succeeded, so a root of another type
      // fails with ClassCastException rather than the missing-ID error. Arguments follow the
      // constructor's parameter order, not the field order.
      AddressFormBinding binding = new AddressFormBinding(progressBar, cepInput, cityInput,
          complementInput, cepLayout, cityLayout, neighborhoodLayout, numberLayout, stateLayout,
          streetLayout, neighborhoodInput, numberInput, stateInput, streetInput);
      // Set after construction because the constructor takes no root; without it getRoot would
      // return cepInput's parent instead.
      binding.rootLayout = rootLayout;
      return binding;
    }
    // getResourceName gives the full name, in the form package:id/entry, for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    /** The layout root as given to bind, or else the parent of cepInput. */
    @NonNull
    @Override
    public View getRoot() {
        // The fallback returns only cepInput's immediate parent, which is the form root only when
        // cepInput is a direct child of it.
        return rootLayout != null ? rootLayout : (View) cepInput.getParent();
    }
}
