/*
 * Holds the filter sheet's back button and its five day options as final fields, each set once by
 * the constructor. getRoot returns the ConstraintLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the legacy statement's period filter (layout fragment_bottom_sheet_filter): the
 * back button and the 7, 15, 30, 60 and 90 days options.
 */
public final class FilterBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView text15;

  @NonNull
  public final TextView text30;

  @NonNull
  public final TextView text60;

  /**
   * The option fields are ordered as strings (15, 30, 60, 7, 90), not by day count, so text7 comes
   * after text60.
   */
  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text90;

  /**
   * The constructor takes the options in that same string order. A caller listing them by day
   * count still compiles, because all five are TextViews, but each field then holds the wrong
   * option.
   */
  public FilterBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView,
      @NonNull TextView text15, @NonNull TextView text30, @NonNull TextView text60,
      @NonNull TextView text7, @NonNull TextView text90) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.text15 = text15;
    this.text30 = text30;
    this.text60 = text60;
    this.text7 = text7;
    this.text90 = text90;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
