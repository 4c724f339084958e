package app.binding3;

import android.widget.TextView;

import androidx.annotation.NonNull;

import k5.a_2;

/**
 * Holds a title and value pair; nothing else is stored.
 */
public final class SummaryBinding implements a_2 {

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public SummaryBinding(@NonNull TextView title, @NonNull TextView value) {
    this.title = title;
    this.value = value;
  }
}
