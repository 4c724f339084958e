/*
 * Abstract data binding base for a layout with two buttons, a description text and an included
 * header binding. Subclasses map these views and pass them to the constructor.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileButtonsBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton buttonOk;

  @NonNull
  public final AppCompatButton buttonRedoQuestionnaire;

  /**
   * A nested data binding; subclasses register it as contained and run its rebinds alongside their
   * own.
   */
  @NonNull
  public final HeaderInvestorProfileBinding headerBinding;

  @NonNull
  public final TextView descriptionText;

  public ProfileButtonsBinding(Object _bindingComponent, View _root,
      AppCompatButton buttonOk, AppCompatButton buttonRedoQuestionnaire,
      HeaderInvestorProfileBinding headerBinding, TextView descriptionText) {
    // Reserves one local observable field slot.
    super(_bindingComponent, _root, 1);
    this.buttonOk = buttonOk;
    this.buttonRedoQuestionnaire = buttonRedoQuestionnaire;
    this.headerBinding = headerBinding;
    this.descriptionText = descriptionText;
  }
}
