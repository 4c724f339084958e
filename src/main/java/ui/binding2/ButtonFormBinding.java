package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;


/**
 * Holds the views of a form screen with one action button. The fields are final, which ties an
 * instance to one inflated layout.
 */
public final class ButtonFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ErrorContainerBinding header;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final BMDefaultToolbar toolbar;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView text2;

  @NonNull
  public final MaterialTextView text3;

  @NonNull
  public final MaterialTextView text4;

  @NonNull
  public final MaterialTextView text5;

  /**
   * The text fields run titleText, then text2 to text5; there is no text1. Callers must pass them
   * in that order, since same-typed swaps compile. No argument is checked for null.
   */
  public ButtonFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ErrorContainerBinding header, @NonNull LoadingBinding loading,
      @NonNull BMDefaultToolbar toolbar, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView text2, @NonNull MaterialTextView text3,
      @NonNull MaterialTextView text4, @NonNull MaterialTextView text5) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.loading = loading;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
