/*
 * Holds two TextViews and stores no root; getRoot derives it on each call from the parent of
 * firstText.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    public TextPairBinding(@NonNull TextView firstText, @NonNull TextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // Returns null when firstText has no parent.
    return (View) firstText.getParent();
  }
}
