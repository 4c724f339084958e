/*
 * Binds a constraint-based screen holding a title, a RecyclerView, a circular progress indicator
 * and a Group. A Group lets the views it references be shown or hidden together. The root layout
 * passed in is not kept, so getRoot works it out from the title.
 */
package app.binding3;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  public final Group group;
  @NonNull
  public final TextView title;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final CircularProgressIndicator progress;

  public ProgressListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull Group group, @NonNull CircularProgressIndicator progress, @NonNull RecyclerView list) {
    this.group = group;
    this.title = title;
    this.list = list;
    this.progress = progress;
  }

  /** The layout root: the parent of title, as this binding keeps no root field. */
  @NonNull
  @Override
  public View getRoot() {
    return (View) title.getParent();
  }
}
