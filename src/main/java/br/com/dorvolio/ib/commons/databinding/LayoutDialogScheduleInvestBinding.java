/*
 * Gives typed access to the views of the sheet that asks to cancel a scheduled investment. bind
 * takes a view already inflated elsewhere, and the constructor fills each field with one
 * findViewById on that root. No inflate method is offered, so the caller owns inflation and
 * attaching.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.R;

/** View binding of layout_dialog_schedule_invest: the sheet that asks to cancel a scheduled investment. */
public final class LayoutDialogScheduleInvestBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView textView11;
    @NonNull public final TextView titleType;
    @NonNull public final TextView value;
    @NonNull public final TextView numberValue;
    @NonNull public final TextView titleTime;
    @NonNull public final TextView valueTime;
    /**
     * Both buttons are held as plain View: callers can set click listeners, but need a cast for
     * anything type-specific.
     */
    @NonNull public final View btnNo;
    @NonNull public final View buttonYes;

    private LayoutDialogScheduleInvestBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Each lookup searches the root and its descendants once; with no null check, a field is
        // null wherever its id is absent from the inflated layout.
        textView11 = rootView.findViewById(R.id.textView11);
        titleType = rootView.findViewById(R.id.title_type);
        value = rootView.findViewById(R.id.value);
        numberValue = rootView.findViewById(R.id.number_value);
        titleTime = rootView.findViewById(R.id.title_time);
        valueTime = rootView.findViewById(R.id.value_time);
        btnNo = rootView.findViewById(R.id.btn_no);
        buttonYes = rootView.findViewById(R.id.button_yes);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogScheduleInvestBinding bind(@NonNull View rootView) {
        // bind does no work beyond the lookups, so calling it twice on one root gives two bindings
        // over the same views.
        return new LayoutDialogScheduleInvestBinding(rootView);
    }
}
