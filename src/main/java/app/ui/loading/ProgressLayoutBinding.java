/*
 * Holds a loading layout's ConstraintLayout root, a ProgressBar and a message TextView, all
 * public. getRoot returns the root passed to the constructor, and the class does no inflation or
 * view lookup itself.
 */
package app.ui.loading;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ProgressLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView message;

    public ProgressLayoutBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progress,
            @NonNull TextView message) {
        this.root = root;
        this.progress = progress;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
