/*
 * View binding for a check box, an inner ConstraintLayout holding content, a recycler list and two
 * texts, all under an outer ConstraintLayout root. The constructor stores the references, and
 * getRoot returns the outer root.
 */
package settingsbinding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckBoxNestedListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CheckBox checkBox;
    /**
     * A second ConstraintLayout, separate from the root; the two share a type and must not be
     * swapped in the constructor call.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    public CheckBoxNestedListBinding(@NonNull ConstraintLayout rootView,
          @NonNull CheckBox checkBox,
          @NonNull ConstraintLayout contentLayout,
          @NonNull RecyclerView recyclerView,
          @NonNull TextView firstText,
          @NonNull TextView secondText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the outer root, not contentLayout.
        return rootView;
    }

}
