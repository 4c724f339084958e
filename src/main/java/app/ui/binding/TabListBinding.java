/*
 * Holds a TabLayout, a ConstraintLayout Group, a ProgressBar and a RecyclerView list for one
 * tabbed list screen. The constructor passes all of them in already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;


public final class TabListBinding implements ViewBinding {

    @NonNull
    public final TabLayout tabs;

    /**
     * Changing this Group's visibility applies to every view it references at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView list;

    public TabListBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TabLayout tabLayout,
            @NonNull Group group,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView) {
        tabs = tabLayout;
        this.group = group;
        progress = progressBar;
        list = recyclerView;
    }

    /** The layout root: the parent of tabs, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) tabs.getParent();
    }
}
