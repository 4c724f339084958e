/*
 * Has the same shape as the list binding: a frame root, a RecyclerView, an empty-state text view
 * and a linear container, each supplied by the caller. getRoot hands back the frame passed to the
 * constructor.
 */
package app.binding3;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final TextView empty;
  @NonNull
  public final LinearLayout container;

  public ListContentBinding(@NonNull FrameLayout root, @NonNull RecyclerView list, @NonNull TextView empty, @NonNull LinearLayout container) {
    this.root = root;
    this.list = list;
    this.empty = empty;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
