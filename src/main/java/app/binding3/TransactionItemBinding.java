/*
 * Binds one transaction row: a LinearLayout root holding four text views. bind resolves each child
 * by resource id, and the constructor then just stores the results.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chuckerteam.chucker.R;

import androidx.viewbinding.ViewBinding;

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView clazz;
  @NonNull
  public final TextView date;
  @NonNull
  public final TextView message;
  @NonNull
  public final TextView tag;

  public TransactionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView clazz, @NonNull TextView date, @NonNull TextView message, @NonNull TextView tag) {
    this.rootView = rootView;
    this.clazz = clazz;
    this.date = date;
    this.message = message;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so the error message names the first child that was
    // missing.
    int id;
    id = R.id.clazz;
    TextView clazz = rootView.findViewById(id);

    if (clazz != null) {
      id = R.id.date;
      TextView date = rootView.findViewById(id);

      if (date != null) {
        id = R.id.message;
        TextView message = rootView.findViewById(id);

        if (message != null) {
          id = R.id.tag;
          TextView tag = rootView.findViewById(id);

          if (tag != null) {
            // The root must really be a LinearLayout; otherwise this cast throws.
            return new TransactionItemBinding((LinearLayout)rootView, clazz, date, message, tag);
          }
        }
      }
    }
    // This point is reached only when some lookup returned null, and the view for id is the one
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
