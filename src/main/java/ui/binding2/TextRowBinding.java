/*
 * Holds a ConstraintLayout row with three MaterialTextViews and one plain TextView, all passed in
 * by the caller; getRoot returns the row.
 */
package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;


public final class TextRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView textA;

  @NonNull
  public final MaterialTextView textB;

  /**
   * Typed as plain TextView, so any TextView subclass fits here, while textA, textB and textC
   * accept MaterialTextView and are stored by position.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialTextView textC;

  public TextRowBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView textA,
      @NonNull MaterialTextView textB, @NonNull TextView textView,
      @NonNull MaterialTextView textC) {
    this.rootView = rootView;
    this.textA = textA;
    this.textB = textB;
    this.textView = textView;
    this.textC = textC;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
