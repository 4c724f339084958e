/*
 * Holds ten views, five ConstraintLayout containers and five TextViews, set once by the public
 * constructor and read through public final fields.
 */
package databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of res/layout/layout_epv_option_buttons.xml, built by EpvOptionButtons: five buttons and their labels. */
public final class ListConverter {
    /**
     * There is no root field and no getRoot, so unlike the other bindings this class does not
     * implement ViewBinding and cannot be passed where one is expected.
     */
    @NonNull public final ConstraintLayout btn1;
    @NonNull public final ConstraintLayout btn2;
    @NonNull public final ConstraintLayout btn3;
    @NonNull public final ConstraintLayout btn4;
    @NonNull public final ConstraintLayout btn5;
    @NonNull public final TextView textView01;
    @NonNull public final TextView textView02;
    @NonNull public final TextView textView03;
    @NonNull public final TextView textView04;
    @NonNull public final TextView textView05;

    /**
     * The parameters follow declaration order, the five ConstraintLayouts first and then the five
     * TextViews; none is checked, so the caller must pass non-null views in exactly this order.
     */
    public ListConverter(@NonNull ConstraintLayout btn1, @NonNull ConstraintLayout btn2, @NonNull ConstraintLayout btn3,
            @NonNull ConstraintLayout btn4, @NonNull ConstraintLayout btn5, @NonNull TextView textView01,
            @NonNull TextView textView02, @NonNull TextView textView03, @NonNull TextView textView04,
            @NonNull TextView textView05) {
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.textView01 = textView01;
        this.textView02 = textView02;
        this.textView03 = textView03;
        this.textView04 = textView04;
        this.textView05 = textView05;
    }
}
