package app.binding3;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a title and value pair; nothing else is stored.
 */
public final class DetailBinding implements ViewBinding {

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public DetailBinding(@NonNull TextView title, @NonNull TextView value) {
    this.title = title;
    this.value = value;
  }

  /** The layout root: the parent of title, as this binding keeps no root field. */
  @NonNull
  @Override
  public View getRoot() {
    return (View) title.getParent();
  }
}
