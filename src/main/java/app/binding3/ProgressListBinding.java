package app.binding3;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import k5.a_2;

public final class ProgressListBinding implements a_2 {
  @NonNull
  public final Group group;
  @NonNull
  public final TextView title;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Parameter order (title, group, progress, list) differs from field order, so callers must
   * follow the parameters. The root is not stored.
   */
  public ProgressListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull Group group, @NonNull CircularProgressIndicator progress, @NonNull RecyclerView list) {
    this.group = group;
    this.title = title;
    this.list = list;
    this.progress = progress;
  }
}
