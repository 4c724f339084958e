/*
 * Holds the views of the investment details screen: the root ConstraintLayout, a ButtonProgress, a
 * toolbar, eight AppCompatTextView fields and two TextView fields. There is no inflate or bind
 * here, and the only way in is the public constructor. Whoever calls it must already have found
 * every view and must pass non-null ones of the right types. getRoot returns the root, so an
 * instance can stand wherever a ViewBinding is expected.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/** View binding of fragment_details_my_investments, built by DetailsTorneMex from the views it looked up. */
public final class FragmentDetailsMyInvestmentsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ButtonProgress buttonRescue;
    @NonNull public final AppCompatTextView dateOfApplicationDateValue;
    @NonNull public final AppCompatTextView deadlineDateValue;
    @NonNull public final AppCompatTextView dueDateValue;
    @NonNull public final AppCompatTextView feeValue;
    @NonNull public final AppCompatTextView iOFValue;
    @NonNull public final AppCompatTextView iRValue;
    @NonNull public final AppCompatTextView liquidValue;
    @NonNull public final AppCompatTextView textValueAplicationValue;
    /**
     * Plain TextView, unlike the AppCompatTextView fields above; an AppCompatTextView can still be
     * passed here, since it extends TextView.
     */
    @NonNull public final TextView textValueLiquid;
    @NonNull public final TextView textViewValueInvestment;
    @NonNull public final DefaultToolbar toolbar;

    /**
     * Arguments map to fields only by position, and eight of them share the type
     * AppCompatTextView, so swapping two of them still compiles and puts a view in the wrong
     * field.
     */
    public FragmentDetailsMyInvestmentsBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress buttonRescue,
            @NonNull AppCompatTextView dateOfApplicationDateValue, @NonNull AppCompatTextView deadlineDateValue,
            @NonNull AppCompatTextView dueDateValue, @NonNull AppCompatTextView feeValue, @NonNull AppCompatTextView iOFValue,
            @NonNull AppCompatTextView iRValue, @NonNull AppCompatTextView liquidValue,
            @NonNull AppCompatTextView textValueAplicationValue, @NonNull TextView textValueLiquid,
            @NonNull TextView textViewValueInvestment, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.buttonRescue = buttonRescue;
        this.dateOfApplicationDateValue = dateOfApplicationDateValue;
        this.deadlineDateValue = deadlineDateValue;
        this.dueDateValue = dueDateValue;
        this.feeValue = feeValue;
        this.iOFValue = iOFValue;
        this.iRValue = iRValue;
        this.liquidValue = liquidValue;
        this.textValueAplicationValue = textValueAplicationValue;
        this.textValueLiquid = textValueLiquid;
        this.textViewValueInvestment = textViewValueInvestment;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
