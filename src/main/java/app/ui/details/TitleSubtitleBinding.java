/*
 * Holds a ConstraintLayout root with a title and a subtitle TextView, all public, and returns the
 * root from getRoot. The title comes before the subtitle in the constructor, and since both share
 * a type, a swap compiles.
 */
package app.ui.details;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    public TitleSubtitleBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
