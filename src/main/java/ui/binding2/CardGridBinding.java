package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;


/**
 * An item layout with an image, a card view and twelve numbered text views. It has no header,
 * loading or toolbar parts.
 */
public final class CardGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView text1;

  @NonNull
  public final MaterialTextView text2;

  @NonNull
  public final MaterialTextView text3;

  @NonNull
  public final MaterialTextView text4;

  @NonNull
  public final MaterialTextView text5;

  @NonNull
  public final MaterialTextView text6;

  @NonNull
  public final MaterialTextView text7;

  @NonNull
  public final MaterialTextView text8;

  @NonNull
  public final MaterialTextView text9;

  @NonNull
  public final MaterialTextView text10;

  @NonNull
  public final MaterialTextView text11;

  @NonNull
  public final MaterialTextView text12;

  @NonNull
  public final CardView cardView;

  /**
   * The twelve MaterialTextView parameters are stored strictly by position, so text1 goes to text1
   * and so on. Any shift in the caller's order compiles and puts every later text in the wrong
   * view. Nothing is checked for null.
   */
  public CardGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull MaterialTextView text1, @NonNull MaterialTextView text2,
      @NonNull MaterialTextView text3, @NonNull MaterialTextView text4,
      @NonNull MaterialTextView text5, @NonNull MaterialTextView text6,
      @NonNull MaterialTextView text7, @NonNull MaterialTextView text8,
      @NonNull MaterialTextView text9, @NonNull MaterialTextView text10,
      @NonNull MaterialTextView text11, @NonNull MaterialTextView text12,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.image = image;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.cardView = cardView;
  }

    /** The layout root: the parent of rootView, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) rootView.getParent();
    }
}
