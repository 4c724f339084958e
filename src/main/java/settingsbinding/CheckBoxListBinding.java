/*
 * View binding for a check box, a recycler list and title and subtitle texts under a
 * ConstraintLayout root; it only stores the references and returns the root.
 */
package settingsbinding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckBoxListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public, so the root is readable directly as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText share a type, so their order at the call site matters.
     */
    public CheckBoxListBinding(@NonNull ConstraintLayout rootView,
          @NonNull CheckBox checkBox,
          @NonNull RecyclerView recyclerView,
          @NonNull TextView titleText,
          @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to the constructor.
        return rootView;
    }

}
