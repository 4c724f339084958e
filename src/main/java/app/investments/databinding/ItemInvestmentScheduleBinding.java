/*
 * Holds views that the caller has already found. There is no lookup or inflation here, and getRoot
 * hands back rootView as it was passed.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** View binding of item_investment_schedule: one scheduled investment card. */
public final class ItemInvestmentScheduleBinding implements ViewBinding {
    @NonNull private final CardView rootView;
    @NonNull public final CardView cardInvestSchedule;
    @NonNull public final TextView date;
    @NonNull public final TextView numberScheduleValue;
    @NonNull public final TextView titleInvestSchedule;
    @NonNull public final TextView titleTime;
    @NonNull public final TextView titleType;
    @NonNull public final TextView value;
    @NonNull public final TextView valueTime;

    /**
     * Arguments are stored in the order given. Seven of them are TextViews, so swapping two still
     * compiles and only shows up as text in the wrong place on the card.
     */
    public ItemInvestmentScheduleBinding(@NonNull CardView rootView, @NonNull CardView cardInvestSchedule,
            @NonNull TextView date, @NonNull TextView numberScheduleValue, @NonNull TextView titleInvestSchedule,
            @NonNull TextView titleTime, @NonNull TextView titleType, @NonNull TextView value, @NonNull TextView valueTime) {
        this.rootView = rootView;
        this.cardInvestSchedule = cardInvestSchedule;
        this.date = date;
        this.numberScheduleValue = numberScheduleValue;
        this.titleInvestSchedule = titleInvestSchedule;
        this.titleTime = titleTime;
        this.titleType = titleType;
        this.value = value;
        this.valueTime = valueTime;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        // Returns rootView, which is not checked against cardInvestSchedule. The caller decides
        // whether they are the same view.
        return rootView;
    }
}
