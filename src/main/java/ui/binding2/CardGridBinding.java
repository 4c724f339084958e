/*
 * Bundles the views of one card item: an image, a CardView, label and value texts for limits,
 * carrier and best shopping day, two texts named as activate and block buttons, and last-four and
 * blocked-status texts. It only holds references. It has no inflate or bind method, so whoever
 * builds it must look up the views and pass them in constructor order. getRoot exposes the
 * ConstraintLayout root.
 */
package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;


/**
 * An item layout with an image, a card view and twelve text views. It has no header,
 * loading or toolbar parts.
 */
public final class CardGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Label fields hold captions and the three value fields hold the matching figures; the card and
   * carrier labels have no value view.
   */
  @NonNull
  public final MaterialTextView bmCardsMtvLabelAvailableLimit;

  @NonNull
  public final MaterialTextView bmCardsMtvLabelBestShoppingDay;

  @NonNull
  public final MaterialTextView bmCardsMtvLabelCard;

  @NonNull
  public final MaterialTextView bmCardsMtvLabelCarrier;

  @NonNull
  public final MaterialTextView bmCardsMtvLabelUsageLimit;

  @NonNull
  public final MaterialTextView bmCardsMtvValueAvailableLimit;

  @NonNull
  public final MaterialTextView bmCardsMtvValueBestShoppingDay;

  @NonNull
  public final MaterialTextView bmCardsMtvValueUsageLimit;

  /**
   * Typed as MaterialTextView despite the name, so only TextView APIs are available; click
   * listeners attach as on any View.
   */
  @NonNull
  public final MaterialTextView buttonActivate;

  @NonNull
  public final MaterialTextView buttonBlock;

  @NonNull
  public final MaterialTextView mtvLastFourNumbers;

  @NonNull
  public final MaterialTextView mtvStatusBlocked;

  /**
   * The CardView comes last in the constructor, after all the texts, and is not the root; getRoot
   * returns rootView.
   */
  @NonNull
  public final CardView cardView;

  /**
   * The twelve MaterialTextView parameters are stored strictly by position, so bmCardsMtvLabelAvailableLimit goes to bmCardsMtvLabelAvailableLimit
   * and so on. Any shift in the caller's order compiles and puts every later text in the wrong
   * view. Nothing is checked for null.
   */
  public CardGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull MaterialTextView bmCardsMtvLabelAvailableLimit, @NonNull MaterialTextView bmCardsMtvLabelBestShoppingDay,
      @NonNull MaterialTextView bmCardsMtvLabelCard, @NonNull MaterialTextView bmCardsMtvLabelCarrier,
      @NonNull MaterialTextView bmCardsMtvLabelUsageLimit, @NonNull MaterialTextView bmCardsMtvValueAvailableLimit,
      @NonNull MaterialTextView bmCardsMtvValueBestShoppingDay, @NonNull MaterialTextView bmCardsMtvValueUsageLimit,
      @NonNull MaterialTextView buttonActivate, @NonNull MaterialTextView buttonBlock,
      @NonNull MaterialTextView mtvLastFourNumbers, @NonNull MaterialTextView mtvStatusBlocked,
      @NonNull CardView cardView) {
    // Assignments are one-to-one by name; no view lookups happen here.
    this.rootView = rootView;
    this.image = image;
    this.bmCardsMtvLabelAvailableLimit = bmCardsMtvLabelAvailableLimit;
    this.bmCardsMtvLabelBestShoppingDay = bmCardsMtvLabelBestShoppingDay;
    this.bmCardsMtvLabelCard = bmCardsMtvLabelCard;
    this.bmCardsMtvLabelCarrier = bmCardsMtvLabelCarrier;
    this.bmCardsMtvLabelUsageLimit = bmCardsMtvLabelUsageLimit;
    this.bmCardsMtvValueAvailableLimit = bmCardsMtvValueAvailableLimit;
    this.bmCardsMtvValueBestShoppingDay = bmCardsMtvValueBestShoppingDay;
    this.bmCardsMtvValueUsageLimit = bmCardsMtvValueUsageLimit;
    this.buttonActivate = buttonActivate;
    this.buttonBlock = buttonBlock;
    this.mtvLastFourNumbers = mtvLastFourNumbers;
    this.mtvStatusBlocked = mtvStatusBlocked;
    this.cardView = cardView;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
