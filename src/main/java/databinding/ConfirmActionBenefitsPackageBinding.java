/*
 * Holds the confirm sheet's views in final fields, each set once by the constructor from views
 * that were already looked up. Nothing here inflates or finds views.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of confirm_action_benefits_package; ConfirmActionBenefitsPackageBottomSheet looks its views up and builds it. */
public final class ConfirmActionBenefitsPackageBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final AppCompatButton buttonConfirm;
    @NonNull public final CheckBox checkBoxTerms;
    @NonNull public final RecyclerView recyclerViewBenefits;
    @NonNull public final TextView textViewPackageName;
    @NonNull public final TextView textViewTerms;
    @NonNull public final TextView textViewValue;

    /**
     * Three parameters share the TextView type, so the compiler cannot catch them passed in the
     * wrong order. The caller must keep the order textViewPackageName, textViewTerms,
     * textViewValue.
     */
    public ConfirmActionBenefitsPackageBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton buttonConfirm, @NonNull CheckBox checkBoxTerms, @NonNull RecyclerView recyclerViewBenefits, @NonNull TextView textViewPackageName, @NonNull TextView textViewTerms, @NonNull TextView textViewValue) {
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.checkBoxTerms = checkBoxTerms;
        this.recyclerViewBenefits = recyclerViewBenefits;
        this.textViewPackageName = textViewPackageName;
        this.textViewTerms = textViewTerms;
        this.textViewValue = textViewValue;
    }

    /**
     * Because the root is a ScrollView, the sheet's content scrolls as a whole when it is taller
     * than the space it gets.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
