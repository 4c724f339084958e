/*
 * Holds a nested binding for the header row plus the title and subtitle text views. The
 * constructor also receives the coordinator root and the toolbar, but keeps neither of them.
 */
package app.binding3;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;

import k5.a_2;

public final class HeaderBinding implements a_2 {
  @NonNull
  public final TransactionItemBinding header;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final TextView title;

  public HeaderBinding(@NonNull CoordinatorLayout rootView, @NonNull TransactionItemBinding header, @NonNull TextView title, @NonNull MaterialToolbar toolbar, @NonNull TextView subtitle) {
    this.header = header;
    this.subtitle = subtitle;
    this.title = title;
  }
}
