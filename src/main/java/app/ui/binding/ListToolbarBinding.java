/*
 * Holds a title, a RecyclerView list, a ProgressBar and a DefaultToolbar for one list screen. The
 * constructor receives each view already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class ListToolbarBinding implements ViewBinding {

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final DefaultToolbar toolbar;

    public ListToolbarBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar,
            @NonNull DefaultToolbar defaultToolbar) {
        title = textView;
        list = recyclerView;
        progress = progressBar;
        toolbar = defaultToolbar;
    }

    /** The layout root: the parent of title, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) title.getParent();
    }
}
